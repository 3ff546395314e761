/*
 * Handles a logout tap by ending the session through the owner's task, removing one cache entry
 * and opening the login page in a new task with a relogin marker.
 */
package com.belsario.core.logout;

import android.content.Intent;
import android.view.View;

import com.umeng.a.g;
import com.belsario.core.data.CacheManager;

class LogoutClickListener implements View.OnClickListener {
	
	/**
	 * Gives access to the owner's task, whose loginOut and mContext are used on every click.
	 */
	final SessionTask.Owner owner;
	
	LogoutClickListener(SessionTask.Owner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.task.loginOut();
		g.b();
		try {
			// Any failure while removing the entry is swallowed, so navigation to the login page
			// still happens.
			CacheManager.getInstance(owner.task.mContext).remove("AppCenterTopTypeConn");
		} catch (Exception e) {

		}

		// The login page is loaded by name to send the user back to log in again
		Class<?> loginPage = null;
		try {
			// Loading by name avoids a compile-time reference to the login class; if it cannot be
			// found, the trace is printed and no page opens.
			loginPage = Class
					.forName("com.belsario.business.newoa.login.view.NewOaLoginPage");
			Intent intent = new Intent(owner.task.mContext, loginPage);
			// NEW_TASK lets the start succeed even when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The extra marks this launch as a relogin for the login page.
			intent.putExtra("type", "TAG_RELOGIN");
			owner.task.mContext.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
