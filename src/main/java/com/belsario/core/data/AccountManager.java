/*
 * Keeps the logged-in account, user type and session in the "account" preferences file, which
 * ServerApi and the more page read. The getters return "" when nothing has been saved.
 */
package com.belsario.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountManager {

	private static AccountManager instance;
	private final SharedPreferences prefs;

	private AccountManager(Context context) {
		prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	public static AccountManager getInstance(Context context) {
		// Every call replaces the stored instance; it uses the application context so no activity
		// is held.
		instance = new AccountManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * Returns the instance from the last getInstance(Context) call, or null if there has been none
	 * yet.
	 */
	public static AccountManager getInstance() {
		return instance;
	}

	public String getAccount() {
		return prefs.getString("account", "");
	}

	public void setAccount(String account) {
		prefs.edit().putString("account", account).apply();
	}

	public String getUserType() {
		return prefs.getString("usertype", "");
	}

	public String getSession() {
		return prefs.getString("session", "");
	}

	/**
	 * One apply writes all three values together.
	 */
	public void saveLoginInfo(String account, String userType, String session) {
		prefs.edit().putString("account", account).putString("usertype", userType)
				.putString("session", session).apply();
	}

	public void clearLoginInfo() {
		// Wipes the whole file, the account name included.
		prefs.edit().clear().apply();
	}
}
