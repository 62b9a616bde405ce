/*
 * Holds the result of one finished game against a named player: rating, start and end times, the
 * coins, score, win points and rating change it added, plus an optional saved board game. Instance
 * methods format its duration and end time. Static methods sum rating changes or count results
 * over a list, and the daily ones walk back from the newest entry. It is Serializable and keeps a
 * fixed serialVersionUID.
 */
package elmelio.ui.games;

import app.settings.CalendarDay;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SavedGameInfo implements Serializable {

	public static final long serialVersionUID = 3685920403241195023L;
	public float PlayerELO;
	public int getPlayerELO(){ return (int)(PlayerELO); }
	public String PlayerAvatar;
	public String PlayerName;
	/**
	 * StartTime defaults to the moment the object is built; EndTime stays 0 until it is set.
	 */
	public long StartTime = CalendarDay.now().getMillis(), EndTime;
	/**
	 * Formats total whole minutes and leftover seconds as M:S with no padding, rebuilding minutes
	 * from days, hours and minutes: 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds, so
	 * 62:5.
	 */
	public String getDuration() {
		long duration = EndTime - StartTime;
		
		int min = (int) ((duration / (1000 * 60)) % 60);
		int hours = (int) ((duration / (1000 * 60 * 60)) % 24);
		int days = (int) ((duration / (1000 * 60 * 60 * 24)) );
		int sec = (int) ((duration / (1000)) % 60);
		return String.valueOf(min + hours * 60 + days * 60 * 24 ) + ":" + String.valueOf(sec); 
	}
	/**
	 * Gives month/day hour:minute in the device's local time zone with no padding; Date months
	 * count from 0, hence the +1.
	 */
	public String getEndTime() {
		Date date = new Date(EndTime);
		return String.valueOf(date.getMonth()+1) + "/" + String.valueOf(date.getDate()) + " " + String.valueOf(date.getHours()) + ":" + String.valueOf(date.getMinutes());
	}
	public int addedCoins;
	public int addedScores;
	public int addedWinPoints;
	public float addedELO;
	
	public SavedGameInfo() {}
	
	/**
	 * Truncates toward zero to two decimals: 1.239 becomes 1.23 and -1.239 becomes -1.23.
	 */
	public float getAddedELO(){ return (int)(addedELO * 100) / 100f; }
	
	public static float getAddedELO(List<SavedGameInfo> results) {
		float res = 0;
		for(int i=results.size()-1;i>=0;i--){
			SavedGameInfo info = results.get(i);
			
			res += info.addedELO;
		}
		return (int)(res * 100) / 100f;
	}	
	/**
	 * Walks the list from the end and stops at the first entry whose end day or month differs from
	 * today, so it relies on the newest results being last; the year is not compared. The sum is
	 * truncated to one decimal.
	 */
	public static float getTodayAddedELO(List<SavedGameInfo> results) {
		float res = 0;
		CalendarDay toDay = CalendarDay.today();		
		for(int i=results.size()-1;i>=0;i--){
			SavedGameInfo info = results.get(i);
			Date date = new Date(info.EndTime);
			int day = date.getDate();		
			int month = date.getMonth() + 1 ;
			
			if(day != toDay.getDay() || month != toDay.getMonth())
				break;
			
			res += info.addedELO;
		}
		return (int)(res * 10) / 10f;
	}	
	/**
	 * Counts today's entries, found the same way as in getTodayAddedELO, whose addedWinPoints
	 * equal the given value.
	 */
	public static int getTodayAddedGameResults(List<SavedGameInfo> results, int addedWinPoints) {
		int res = 0;
		CalendarDay toDay = CalendarDay.today();		
		for(int i=results.size()-1;i>=0;i--){
			SavedGameInfo info = results.get(i);
			Date date = new Date(info.EndTime);
			int day = date.getDate();		
			int month = date.getMonth() + 1 ;
			
			if(day != toDay.getDay() || month != toDay.getMonth())
				break;
			
			if(addedWinPoints == info.addedWinPoints)
				res++;
		}
		return res;
	}
	
	
	/**
	 * Random sample data: PlayerELO from 1501 to 1699 because nextInt() % 100 can be negative, a
	 * game of ten minutes plus under ten seconds, addedScores from -30 to 29 and addedELO from
	 * -3.0 to just under 3.0.
	 */
	public static SavedGameInfo getTestGame(){
		SavedGameInfo info = new SavedGameInfo();
		
		info.PlayerName = new StringBuilder().append("TestGamer").append(new Random().nextInt(1000)).toString();		
		info.PlayerELO =  1600 + (new Random().nextInt() % 100);
		info.StartTime = CalendarDay.now().getMillis();
		info.EndTime = info.StartTime + 10 * 60 * 1000 + new Random().nextInt(10000);
		info.addedCoins = 1;
		info.addedScores = new Random().nextInt(60) - 30;
		info.addedELO = ((new Random().nextInt(6000) - 3000f) / 1000f);		
				
		return info;
	}
	
	public SavedBoardGame savedGame = null;	
	
}
