/*
 * Holds a user's names. Equality compares userName only, and imageUrl is never set here.
 */
package app.match.ui;

import android.net.Uri;

public class UserInfo
{
	public String displayName;
	public String userName;
	
	public String imageUrl;
    
	public UserInfo(String userName, String displayName, Uri photoLocation)
	{
		this.displayName = displayName;
		this.userName = userName;
		// A null display name is replaced with a fixed placeholder, so getDisplayName returns
		// non-null unless the public field is later reassigned.
		if (displayName == null)
		{
			this.displayName = "InvalidUserName";
		}
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
    
    @Override
    public boolean equals(Object object)
    {
    	return object instanceof UserInfo && ((UserInfo)object).userName.equals(userName);
    } 
}
