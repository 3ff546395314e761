/*
 * Builds a dialog whose only content is a relogin button and shows it. Owner keeps the SessionTask
 * it came from, so the click listener, given the dialog, can reach the task's context and
 * loginOut, which clears the stored login through AccountManager.
 */
package com.belsario.core.logout;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.belsario.R;
import com.belsario.core.data.AccountManager;

/**
 * Shown when the OA server no longer knows the session: its one button logs in again.
 */
public class SessionTask {

	final Context mContext;

	public SessionTask(Context context) {
		mContext = context;
	}

	/**
	 * Package-private, so code in this package can reach it through Owner.task.
	 */
	void loginOut() {
		AccountManager.getInstance(mContext).clearLoginInfo();
	}

	public void show() {
		new Owner(this).show();
	}

	static class Owner extends Dialog {

		final SessionTask task;

		Owner(SessionTask task) {
			super(task.mContext);
			this.task = task;
			setTitle(R.string.session_expired);
			// Back and outside taps do not close this dialog; it stays until code dismisses it.
			setCancelable(false);
			Button button = new Button(task.mContext);
			button.setText(R.string.relogin);
			button.setOnClickListener(new LogoutClickListener(this));
			setContentView(button);
		}
	}
}
