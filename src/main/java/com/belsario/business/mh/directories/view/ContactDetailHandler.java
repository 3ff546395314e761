/*
 * Carries out the detail screen's follow, unfollow, SMS and reload requests on the main thread,
 * picking the action by msg.what against the activity's MSG_ constants. A reload asks the server
 * for the followed state and then posts refreshTask to redraw the screen.
 */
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
		// Bound to the main looper so that the posted refreshTask touches views on the UI thread
		// whichever thread sent the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.MSG_LOAD_DETAIL || msg.what == activity.MSG_RELOAD_DELAYED) {
			activity.loadFollowed(activity.phone, followed -> {
				// A null answer means the load failed; the previous followText is kept and the
				// screen is still refreshed.
				if (followed != null) {
					activity.followText = activity.getString(followed ? R.string.contact_cancle_follows
							: R.string.contact_add_follows);
				}
				post(activity.refreshTask);
			});
		} else if (msg.what == activity.MSG_FOLLOW) {
			// Fire and forget: nothing updates followText here, so the label changes only after
			// the next reload message.
			activity.follow(activity.contactName, activity.phone, activity.email, activity.department);
		} else if (msg.what == activity.MSG_UNFOLLOW) {
			activity.unfollow(activity.phone);
		} else if (msg.what == activity.MSG_SEND_SMS) {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.phone)));
		}
	}
}
