/*
 * Restarts the OA server after login, so the app holds a session the new server has never seen.
 * Opening the office page must then show SessionTask's dialog, and its button must clear the
 * session and a cache entry and open the login page marked TAG_RELOGIN.
 */
package com.belsario.core.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.belsario.AppTest;
import com.belsario.business.mh.directories.view.OfficeContactsActivity;
import com.belsario.core.data.AccountManager;
import com.belsario.core.util.AppInfo;
import com.belsario.stubs.OaServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SessionTaskTest extends AppTest {

	@Test
	public void unknownSessionAsksToLogInAgain() throws Exception {
		login("teacher");
		SharedPreferences cache = app.getSharedPreferences("cache", 0);
		// commit writes the entry at once; it must be gone after the relogin click.
		cache.edit().putString("AppCenterTopTypeConn", "1").commit();
		server.stop();
		// The fresh server has no record of the earlier login, while the app still keeps that
		// session.
		server = new OaServer("stubs/oa-data.xml");
		AppInfo.setServerAddress(app, "http://127.0.0.1:" + server.start(0));

		OfficeContactsActivity page = Robolectric.setupActivity(OfficeContactsActivity.class);
		// The office page's request meets the unknown session; the wait lasts until the latest
		// dialog is an Owner.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SessionTask.Owner);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
				.getChildAt(0).performClick();
		assertEquals("", AccountManager.getInstance(app).getSession());
		assertFalse(cache.contains("AppCenterTopTypeConn"));
		Intent login = nextStarted(page);
		assertEquals("com.belsario.business.newoa.login.view.NewOaLoginPage", login.getComponent().getClassName());
		assertEquals("TAG_RELOGIN", login.getStringExtra("type"));
	}
}
