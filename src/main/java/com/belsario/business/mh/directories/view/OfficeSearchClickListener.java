/*
 * Opens the office directory screen when the search entry of the directory screen is tapped.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;

import com.belsario.core.util.OnceClickListener;

class OfficeSearchClickListener extends OnceClickListener {

	final DirectoriesActivity activity;

	OfficeSearchClickListener(DirectoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOnceClick(View v) {
		activity.showActivity(activity, OfficeContactsActivity.class);
	}
}
