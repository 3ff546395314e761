/*
 * Runs login through the real login page against the server. A good teacher login opens the main
 * page with user type JS, and each main-page button opens its own page. An empty or wrong password
 * shows a toast, starts nothing and leaves no session.
 */
package com.belsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.belsario.business.mh.directories.view.DirectoriesActivity;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.main.view.NewOaMainPage;
import com.belsario.business.newoa.set.view.NewOaMorePage;
import com.belsario.core.data.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void logsInAndOpensTheMainPage() {
		NewOaLoginPage page = login("teacher", "123456");
		// The one-slot array lets the lambda keep the intent it took, since nextStarted hands each
		// intent out only once.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted(page)) != null);
		assertEquals(NewOaMainPage.class.getName(), started[0].getComponent().getClassName());
		assertEquals("JS", AccountManager.getInstance(app).getUserType());
		NewOaMainPage main = Robolectric.buildActivity(NewOaMainPage.class, started[0]).setup().get();
		// The first child of the content frame is treated as the button row. pages[i] expects the
		// buttons in the order directory, then more.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Logged in as teacher; the main page shows:");
		String[] pages = { DirectoriesActivity.class.getName(), NewOaMorePage.class.getName() };
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
			buttons.getChildAt(i).performClick();
			assertEquals(pages[i], nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void emptyOrWrongPasswordIsRefused() {
		NewOaLoginPage page = login("teacher", "");
		// Checked with no wait, so the empty password is refused on the main thread before any
		// request is made.
		assertEquals(page.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		login("teacher", "wrong");
		waitFor(() -> page.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
		// page is the first, empty-password activity: it must not have started anything.
		assertNull(nextStarted(page));
		// With no successful login the session is the empty string, not null.
		assertEquals("", AccountManager.getInstance(app).getSession());
	}
}
