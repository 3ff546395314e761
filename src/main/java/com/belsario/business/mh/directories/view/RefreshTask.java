/*
 * Redraws the detail screen's email, department and follow icon after a reload. The icon state is
 * read back from followText, comparing it with the cancel-follow string.
 */
package com.belsario.business.mh.directories.view;

import com.belsario.R;

class RefreshTask implements Runnable {

	final ContactDetailActivity activity;

	RefreshTask(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bindEmail();
		activity.bindDepartment();
		boolean followed = activity.followText.equals(
				activity.getString(R.string.contact_cancle_follows));
		activity.followIcon.setImageResource(followed ? R.drawable.contact_followed
				: R.drawable.contact_follow);
	}
}
