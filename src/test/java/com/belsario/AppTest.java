package com.belsario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.util.AppInfo;
import com.belsario.stubs.OaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the stub OA server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected OaServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new OaServer("stubs/oa-data.xml");
		AppInfo.setServerAddress(app, "http://127.0.0.1:" + server.start(0));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in through the login page. */
	protected NewOaLoginPage login(String account, String password) {
		NewOaLoginPage page = Robolectric.setupActivity(NewOaLoginPage.class);
		((EditText) page.findViewById(AppResourceIds.id.et_login_account)).setText(account);
		((EditText) page.findViewById(AppResourceIds.id.et_login_password)).setText(password);
		page.findViewById(AppResourceIds.id.bt_login).performClick();
		return page;
	}

	protected void login(String account) {
		login(account, "123456");
		waitFor(() -> !AccountManager.getInstance(app).getSession().isEmpty());
	}

	/** Runs the main looper until done holds, while the app's requests run. */
	protected static void waitFor(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
