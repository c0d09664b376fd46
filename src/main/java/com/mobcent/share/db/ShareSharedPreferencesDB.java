/*
 * Stores the platform type in the private mc_share SharedPreferences file. Each getInstance call
 * builds a new wrapper over that same file, so every instance sees the same value.
 */
package com.mobcent.share.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSharedPreferencesDB {
	private final SharedPreferences prefs;

	private ShareSharedPreferencesDB(Context context) { prefs = context.getSharedPreferences("mc_share", Context.MODE_PRIVATE); }
	public static ShareSharedPreferencesDB getInstance(Context context) { return new ShareSharedPreferencesDB(context); }

	/**
	 * Returns 0 when no type has been saved.
	 */
	public int getPlatType() { return prefs.getInt("plat_type", 0); }
	public void setPlatType(int platType) { prefs.edit().putInt("plat_type", platType).apply(); }
}
