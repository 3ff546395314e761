/*
 * Reads and writes the server address and the school name and website in one private
 * SharedPreferences file, app_info. Each call looks the file up again from the given context, so
 * this class holds no state of its own.
 */
package com.belsario.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsario.R;

public class AppInfo {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
	}

	/**
	 * Until setServerAddress stores one, the bundled oa_server_address string is returned.
	 */
	public static String getServerAddress(Context context) {
		return prefs(context).getString("server",
				context.getString(R.string.oa_server_address));
	}

	public static void setServerAddress(Context context, String address) {
		prefs(context).edit().putString("server", address).apply();
	}

	/**
	 * School name and website read as empty strings when never saved.
	 */
	public static String getSchoolName(Context context) {
		return prefs(context).getString("school", "");
	}

	public static String getWebsiteAddress(Context context) {
		return prefs(context).getString("website", "");
	}

	/**
	 * Both keys go in one edit. apply writes to disk later, but later reads through these prefs
	 * already see the new values.
	 */
	public static void setSchool(Context context, String name, String website) {
		prefs(context).edit().putString("school", name).putString("website", website).apply();
	}
}
