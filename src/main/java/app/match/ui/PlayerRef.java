/*
 * Holds a player's user and display names. The photo argument is not stored, and equality compares
 * userName only.
 */
package app.match.ui;

import android.net.Uri;

public class PlayerRef
{
	public String userName;
	public String displayName; 
    
    public PlayerRef(String userName, String displayName, Uri photoLocation)
	{
		this.displayName = displayName;
		this.userName = userName;
	}
    
    @Override
    public boolean equals(Object object)
    {
    	return object instanceof PlayerRef && ((PlayerRef)object).userName.equals(userName);
    }
}
