package com.belsario.business.mh.directories.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsario.R;

class ContactDetailHandler extends Handler {

	final ContactDetailActivity activity;

	ContactDetailHandler(ContactDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final ContactDetailActivity a = activity;
		if (msg.what == a.MSG_LOAD_DETAIL || msg.what == a.MSG_RELOAD_DELAYED) {
			a.loadFollowed(a.phone, followed -> {
				if (followed != null) {
					a.followText = a.getString(followed ? R.string.contact_cancle_follows
							: R.string.contact_add_follows);
				}
				post(a.refreshTask);
			});
		} else if (msg.what == a.MSG_FOLLOW) {
			a.follow(a.contactName, a.phone, a.email, a.department);
		} else if (msg.what == a.MSG_UNFOLLOW) {
			a.unfollow(a.phone);
		} else if (msg.what == a.MSG_SEND_SMS) {
			a.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + a.phone)));
		}
	}
}
