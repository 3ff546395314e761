/*
 * Reloads the followed contacts when it receives message 1 and rebuilds the directory list on the
 * main thread. A failed load arrives as an empty list, so the followed section is emptied.
 */
package com.belsario.business.mh.directories.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DirectoriesHandler extends Handler {

	final DirectoriesActivity activity;

	DirectoriesHandler(DirectoriesActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadFollows(follows -> {
				activity.contacts = follows;
				activity.adapter.clearItems();
				activity.adapter.addContacts(follows, activity.localContacts);
			});
		}
	}
}
