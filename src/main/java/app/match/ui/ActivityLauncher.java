/*
 * Receives an Intent passed in as a plain Object and starts it from the owner's activity with
 * request code 10000.
 */
package app.match.ui;

import android.content.Intent;

import c.b.b.b.m.g;

public class ActivityLauncher implements g
{
	public final OnlineGame owner; 
	
	public ActivityLauncher(OnlineGame owner)
	{
		this.owner = owner; 
	}
	
	@Override
	public void a(Object object)
	{
		Intent intent = (Intent)object; 
		owner.activity.startActivityForResult(intent, 10000);
	}
}
