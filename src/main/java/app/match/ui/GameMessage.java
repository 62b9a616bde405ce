/*
 * Builds game messages in a one-character type code plus text format, parsed from a String or
 * UTF-8 bytes and turned back into bytes by toBytes.
 */
package app.match.ui;

import java.io.UnsupportedEncodingException;

public class GameMessage
{ 
	public MessageType type;
	 
	public String text = "";
	
	public GameMessage(MessageType type, String text)
	{
		this.type = type;
		this.text = text;
	}
	
	/**
	 * For example, "Chello" gives type Chat and text "hello", and an unlisted first character
	 * gives Undefined.
	 */
	public GameMessage(String text)
	{
		// An empty string leaves type null and text empty, so toBytes and toString would then
		// fail.
		if (text.length() > 0)
		{
			type = MessageType.fromCode(text.charAt(0));
			this.text = text.substring(1, text.length());
		}
	}
	
	public GameMessage(byte[] data)
	{ 
		try
		{
			String text = new String(data, "UTF-8");
			if (text.length() > 0)
			{
				type = MessageType.fromCode(text.charAt(0));
				this.text = text.substring(1, text.length());
			}
		}
		catch (UnsupportedEncodingException e)
		{
			type = MessageType.Undefined;
		} 
	}
	
	public byte[] toBytes()
	{  
		return (type.toCode() + text).getBytes();
	}
	
	@Override
	public String toString()
	{
		return type.code + ", " + text;
	}
}
