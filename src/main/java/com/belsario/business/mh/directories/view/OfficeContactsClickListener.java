/*
 * Handles taps on the office contacts screen, each passed through OnceClickListener. When the
 * activity's officeData is null, the organizations view shows a toast; otherwise it opens
 * DepListActivity with officeDepartments under the key "officeDep". The back view finishes the
 * activity.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.core.util.OnceClickListener;

class OfficeContactsClickListener extends OnceClickListener {

	final OfficeContactsActivity activity;

	OfficeContactsClickListener(final OfficeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOnceClick(View v) {
		if (v.getId() == R.id.organizations) {
			if (activity.officeData == null) {
				Toast.makeText(activity, "其他部门获取失败",
						Toast.LENGTH_SHORT).show();
			} else {
				Bundle data = new Bundle();
				data.putParcelableArrayList(
						"officeDep",
						activity.officeDepartments);
				activity.showActivity(activity,
						DepListActivity.class, data);
			}
		} else if (v.getId() == R.id.office_back) {
			activity.finish();
		}
	}
}
