/*
 * Base activity for the about and settings pages. It keeps a static list of registered pages and
 * reads this app's own package info.
 */
package com.belsario.business.newoa.set.controller;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class NewOaAboutFun extends Activity {

	/**
	 * Static, so the list is shared by every subclass and every instance; addView adds and
	 * screenClean in NewOaMorePageFun finishes and empties it.
	 */
	static final ArrayList<Activity> pages = new ArrayList<Activity>();

	public void addView(Activity activity) {
		pages.add(activity);
	}

	PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed, so the checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	public String getVersionName() {
		return getPackageInfo().versionName;
	}

	public void backView() {
		finish();
	}
}
