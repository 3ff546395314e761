package com.belsario.business.mh.directories.view;

import com.belsario.AppResourceIds;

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
				activity.getString(AppResourceIds.string.contact_cancle_follows));
		activity.followIcon.setImageResource(followed ? AppResourceIds.drawable.contact_followed
				: AppResourceIds.drawable.contact_follow);
	}
}
