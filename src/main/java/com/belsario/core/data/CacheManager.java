/*
 * Wraps the "cache" preferences file, letting callers drop one key or clear them all.
 */
package com.belsario.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {

	private final SharedPreferences prefs;

	private CacheManager(Context context) {
		prefs = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public static CacheManager getInstance(Context context) {
		return new CacheManager(context);
	}

	public void remove(String key) {
		prefs.edit().remove(key).apply();
	}

	public void clear() {
		prefs.edit().clear().apply();
	}
}
