/*
 * Before each test it starts the OA server from stubs/oa-data.xml and saves its address as the
 * app's server; after the test it stops that server. Helpers drive the login page, wait for
 * background work by polling while advancing the main looper, call the server directly with the
 * current session, force a RecyclerView to lay out so its rows can be read, and fetch the next
 * activity an activity started.
 */
package com.belsario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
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

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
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
		// The result of start(0) becomes the port. This must be saved before any activity reads
		// getServerAddress, so every page in the test talks to this server.
		AppInfo.setServerAddress(app, "http://127.0.0.1:" + server.start(0));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected NewOaLoginPage login(String account, String password) {
		NewOaLoginPage page = Robolectric.setupActivity(NewOaLoginPage.class);
		((EditText) page.findViewById(R.id.et_login_account)).setText(account);
		((EditText) page.findViewById(R.id.et_login_password)).setText(password);
		page.findViewById(R.id.bt_login).performClick();
		return page;
	}

	/**
	 * Uses password 123456 and waits until the login page starts another activity, the sign that
	 * login succeeded.
	 */
	protected void login(String account) {
		NewOaLoginPage page = login(account, "123456");
		waitFor(() -> nextStarted(page) != null);
	}

	protected static void waitFor(BooleanSupplier done) {
		// Polls up to 500 times, each round a 10 ms sleep plus 10 ms of looper time, so about 5 s
		// in all before failing with "timed out".
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			// The real sleep lets work on other threads progress, and idle then runs whatever they
			// posted to the main thread.
			LockSupport.parkNanos(10_000_000);
			idle(10);
		}
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void serverGet(String path) throws IOException {
		// Appends &session=…, so path must already carry a query string, as in /follow?name=….
		new URL(AppInfo.getServerAddress(app) + path + "&session="
				+ AccountManager.getInstance(app).getSession()).openStream().close();
	}

	protected static View row(RecyclerView list, int position) {
		// Runs pending main-thread work first, so the adapter's newest data is bound before the
		// forced layout.
		shadowOf(Looper.getMainLooper()).idle();
		// A fixed 480 by 2000 size gives the list room to lay out rows with no window to size it.
		// A position laid out outside that height has no view holder, and .itemView then throws.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected Intent nextStarted(Activity activity) {
		// Each started intent is handed out only once, so a second call returns the next one or
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
