/*
 * Sends GET requests to the OA server on one background thread, so requests run one at a time in
 * the order they were made. The answer's root XML element, or null on any failure, is posted back
 * to the caller's callback on the main thread. A 401 status also shows SessionTask's re-login
 * dialog before the callback runs.
 */
package com.belsario.core.data;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.belsario.core.logout.SessionTask;
import com.belsario.core.util.AppInfo;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * GET requests to the OA server, one at a time off the main thread, each answer handed to its
 * callback on the main thread.
 */
public class ServerApi {

	public interface Callback {
		/** answer is the root of the XML answer, or null when the request failed. */
		void onAnswer(Element answer);
	}

	/**
	 * A single thread serializes all requests, so a slow answer delays every later call.
	 */
	private static final Executor REQUESTS = Executors.newSingleThreadExecutor();

	/**
	 * path is sent with the session of the logged in account. A 401 answer (session unknown)
	 * shows the re-login dialog.
	 */
	public static void get(final Context context, String path, final Callback callback) {
		// "/follows" becomes "/follows?session=…" and "/detail?phone=1" becomes
		// "/detail?phone=1&session=…". When logged out the session is "", so an empty session
		// parameter is still sent.
		final String url = AppInfo.getServerAddress(context) + path
				+ (path.contains("?") ? "&" : "?") + "session="
				+ Uri.encode(AccountManager.getInstance(context).getSession());
		// Built on the caller's thread but bound to the main looper, so it can be created from any
		// thread.
		final Handler main = new Handler(Looper.getMainLooper());
		REQUESTS.execute(() -> {
			// Stays 0 when the connection fails before any status arrives, so a network error
			// never looks like an expired session.
			int code = 0;
			Element answer = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// Five seconds each for connecting and for reading; a timeout ends up in the
				// IOException branch with a null answer.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				code = connection.getResponseCode();
				// Only a 200 is parsed; any other status, 401 included, gives a null answer.
				if (code == HttpURLConnection.HTTP_OK) {
					try (InputStream in = connection.getInputStream()) {
						SAXReader reader = new SAXReader();
						// External entities are never resolved
						reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						answer = reader.read(in).getRootElement();
					}
				}
			} catch (IOException | DocumentException e) {
				answer = null;
			}
			final boolean expired = code == HttpURLConnection.HTTP_UNAUTHORIZED;
			final Element result = answer;
			main.post(() -> {
				if (expired) {
					// Shown before the callback runs, so the callback still receives its null
					// answer after the dialog is up.
					new SessionTask(context).show();
				}
				// A null callback is allowed for fire-and-forget calls such as follow and logout.
				if (callback != null) {
					callback.onAnswer(result);
				}
			});
		});
	}
}
