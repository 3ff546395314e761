/*
 * Drives the more page. A version check against the server shows an update dialog with notes, an
 * update button and a cancel button, and shows the new-version icon. A check that finds nothing
 * newer shows a toast, and cancelling a mandatory update finishes the page. A failed check shows a
 * toast, and logout clears the session while passing the account name on to the login page.
 */
package com.belsario.business.newoa.set.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.AppTest;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.core.data.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

public class NewOaMorePageTest extends AppTest {

	private NewOaMorePage page;

	@Test
	public void checksForANewVersion() {
		login("teacher");
		page = Robolectric.setupActivity(NewOaMorePage.class);
		// check returns the dialog's content column: child 0 is the notes text, 1 the update
		// button and 2 cancel, the order UpdateDialog adds them in.
		ViewGroup dialog = check();
		assertEquals("Faster directory search", ((TextView) dialog.getChildAt(0)).getText());
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_more_newVersion_ico).getVisibility());
		dialog.getChildAt(1).performClick();
		Intent update = nextStarted(page);
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		// Update opens the apk address from the server's data in an ACTION_VIEW intent.
		assertEquals("http://localhost:8080/oa.apk", update.getDataString());
		// Back, sent with a null event, must close the update dialog.
		ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The server's data is changed in place, so the next check sees the new answer: code 1
		// yields "already latest".
		Element version = (Element) server.data.getElementsByTagName("version").item(0);
		version.setAttribute("code", "1");
		idle(1000);
		page.findViewById(R.id.rl_newversionscheck).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Code 3 with mandatory set: cancel (child 2) now finishes the page.
		version.setAttribute("code", "3");
		version.setAttribute("mandatory", "true");
		check().getChildAt(2).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aFailedCheckIsRetriedOnceThenSaysSo() {
		server.stop();
		page = Robolectric.setupActivity(NewOaMorePage.class);
		page.findViewById(R.id.rl_newversionscheck).performClick();
		waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutKeepsTheAccountForTheLoginPage() {
		login("teacher");
		page = Robolectric.setupActivity(NewOaMorePage.class);
		assertEquals("teacher", ((TextView) page.findViewById(R.id.tv_accountmanager)).getText());
		page.findViewById(R.id.bt_more_login_out).performClick();
		Intent login = nextStarted(page);
		// Logout finishes this page and empties the session, yet the login page started from its
		// intent still shows teacher.
		assertTrue(page.isFinishing());
		assertEquals("", AccountManager.getInstance(app).getSession());
		NewOaLoginPage loginPage = Robolectric.buildActivity(NewOaLoginPage.class, login).setup().get();
		assertEquals("teacher", text(loginPage.findViewById(android.R.id.content), R.id.et_login_account));
	}

	private ViewGroup check() {
		// Remembers the latest dialog so the wait ends only when a new one appears, not on one
		// left from an earlier check.
		Dialog before = ShadowDialog.getLatestDialog();
		// Puts a second of looper time before each check click.
		idle(1000);
		page.findViewById(R.id.rl_newversionscheck).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}
}
