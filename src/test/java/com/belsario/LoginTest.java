package com.belsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.main.view.NewOaMainPage;
import com.belsario.core.data.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void logsInAndOpensTheMainPage() {
		NewOaLoginPage page = login("teacher", "123456");
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted(page)) != null);
		assertEquals(NewOaMainPage.class.getName(), started[0].getComponent().getClassName());
		assertEquals("JS", AccountManager.getInstance(app).getUserType());
		ViewGroup main = (ViewGroup) Robolectric.buildActivity(NewOaMainPage.class, started[0]).setup()
				.get().findViewById(android.R.id.content);
		ViewGroup buttons = (ViewGroup) main.getChildAt(0);
		System.out.println("Logged in as teacher; the main page shows:");
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
		}
	}

	@Test
	public void emptyOrWrongPasswordIsRefused() {
		NewOaLoginPage page = login("teacher", "");
		assertEquals(page.getString(AppResourceIds.string.login_empty), ShadowToast.getTextOfLatestToast());
		login("teacher", "wrong");
		waitFor(() -> page.getString(AppResourceIds.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(page));
		assertEquals("", AccountManager.getInstance(app).getSession());
	}
}
