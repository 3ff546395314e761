/*
 * Stores the last account name in the "account_cache" preferences, separate from AccountManager's
 * "account" file. Each getInstance builds a new object over the same file, so instances never
 * disagree.
 */
package com.belsario.common.account;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountCache {

	private final SharedPreferences prefs;

	private AccountCache(Context context) {
		prefs = context.getSharedPreferences("account_cache", Context.MODE_PRIVATE);
	}

	public static AccountCache getInstance(Context context) {
		return new AccountCache(context);
	}

	public void saveAccount(String account) {
		prefs.edit().putString("account", account).apply();
	}

	public String getAccount() {
		return prefs.getString("account", "");
	}
}
