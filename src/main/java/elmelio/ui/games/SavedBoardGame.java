/*
 * Plain serializable record of a saved board game: text fields, opponent details, creation time,
 * per-side durations, colour and mode flags, and board, history and custom data as strings.
 */
package elmelio.ui.games;

import app.settings.CalendarDay;

import java.io.Serializable;

public class SavedBoardGame implements Serializable {
	
	public String Title="", Description = "";	
	public String OpponentName = "";
	public float OpponentELO = 0;
	
	/**
	 * Stamped from CalendarDay.now() when each instance is constructed.
	 */
	public long Created = CalendarDay.now().getMillis();
	public long WhitePlayerDuration = 0;
	public long BlackPlayerDuration = 0;	
	public boolean IsSinglePlayer = true;
	public boolean MyColorIsWhite = true, BeginWhites = true;
	
	public String BoardData = "";
	public String History = "";	
	public String CustomData = "";	
}
