/*
 * Lists the message kinds and maps each to a single wire character and back. toString returns the
 * readable code, while toCode and fromCode handle the compact form GameMessage uses.
 */
package app.match.ui;

public enum MessageType
{
	Undefined("Undefined"),
	Chat("Chat"),
	Move("Move"), 
	StartType("StartType"),
	Version("Version"), 
	Stats("Stats"), 
	Surrender("Surrender"), 
	ProposeDraw("ProposeDraw"), 
	AcceptDraw("AcceptDraw"),
	ProposeRematch("ProposeRematch"),
	AcceptRematch("AcceptRematch"), 
	StartTimeout("StartTimeout"),
	Dice("Dice"),
	ProposeTurnOffTimer("ProposeTurnOffTimer"),
	AcceptTurnOffTimer("AcceptTurnOffTimer"),
	
	Avatar("Avatar"),
	Undo("Undo"),
	Rejected("Rejected"),
	
	Complaint("Complaint");
	
	/**
	 * Readable name returned by toString, not the wire character.
	 */
	public final String code;
	
	MessageType(String code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return code;
	}
    
	/**
	 * Each constant gets a distinct letter, and Undefined falls to 'U'.
	 */
	public char toCode()
	{
		switch (this)
		{
			case Chat:  return 'C';
			case Move:  return 'M';
			case StartType:  return 'S';
			case Version:  return 'V';
			case Stats:  return 'T';
			case Surrender:  return 'R';
			case ProposeDraw:  return 'P';
			case AcceptDraw:  return 'A';
			case ProposeRematch:  return 'O';
			case AcceptRematch:  return 'E';
			case StartTimeout:  return 'L';
			case Dice: return 'D';
			case ProposeTurnOffTimer: return 'B';
			case AcceptTurnOffTimer: return 'F';
			case Avatar: return 'W';
			case Undo: return 'N';
			case Rejected: return 'J';
			case Complaint: return 'X';
			default:  return 'U';
		} 
	}
 
	/**
	 * This is the inverse of toCode, so a round trip returns the same constant for every value.
	 * 'U' and any other unlisted character map to Undefined rather than throwing.
	 */
	public static MessageType fromCode(char code)
	{
		switch (code)
		{
			case 'C':  return Chat;
			case 'M':  return Move;
			case 'S':  return StartType;
			case 'V':  return Version;
			case 'T':  return Stats;
			case 'R':  return Surrender;
			case 'P':  return ProposeDraw;
			case 'A':  return AcceptDraw;
			case 'O':  return ProposeRematch;
			case 'E':  return AcceptRematch;
			case 'L':  return StartTimeout;
			case 'D':  return Dice;
			case 'B':  return ProposeTurnOffTimer;
			case 'F':  return AcceptTurnOffTimer;
			case 'W':  return Avatar;
			case 'N':  return Undo;
			case 'J':  return Rejected;
			case 'X': return Complaint;
			default:  return Undefined;
		}
	}
}
