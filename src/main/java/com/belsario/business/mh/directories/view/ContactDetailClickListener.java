/*
 * Handles taps on the contact detail screen, choosing the action by the Integer tag stored on the
 * tapped view. Tags that match none of the activity's TAG_ values are ignored.
 */
package com.belsario.business.mh.directories.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belsario.R;
import com.belsario.core.util.OnceClickListener;

class ContactDetailClickListener extends OnceClickListener {

	final ContactDetailActivity activity;

	ContactDetailClickListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOnceClick(View v) {
		// Every view using this listener must carry an Integer tag; the cast and unboxing assume
		// it.
		int tag = (Integer) v.getTag();
		if (tag == activity.TAG_MORE) {
			// The follow or unfollow label comes first because followText is kept current by
			// ContactDetailHandler.
			activity.showActionSheet(activity.followText,
					activity.getString(R.string.contact_send_sms),
					activity.getString(R.string.contact_refresh));
		} else if (tag == activity.TAG_DEPARTMENT) {
			activity.showActivity(activity, OfficeContactsActivity.class);
		} else if (tag == activity.TAG_PHONE) {
			// ACTION_DIAL only opens the dialer with the number filled in and places no call.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phone)));
		}
	}
}
