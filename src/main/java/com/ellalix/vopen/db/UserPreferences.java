/*
 * Keeps one boolean in the private UserPreference store: isFirstLoad reports true until markLoaded
 * has stored false.
 */
package com.ellalix.vopen.db;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPreferences 
{
	private SharedPreferences prefs;
	private Context context;
	public UserPreferences(Context context) 
	{
		this.context = context;
		prefs = this.context.getSharedPreferences("UserPreference", Context.MODE_PRIVATE);
	}
	public final boolean isFirstLoad() 
	{
		return prefs.getBoolean("FirstLoad", true);
	}

	public final void markLoaded() 
	{
		// commit writes synchronously, and its boolean result is ignored.
		prefs.edit().putBoolean("FirstLoad", false).commit();
	}
}
