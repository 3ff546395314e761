/*
 * Checks both about pages. After login, the new page shows the app version and the school and
 * website saved at login, and opens that site. With no login it keeps its default title and the
 * bundled website address. A school saved with an empty website still shows its name.
 */
package com.belsario.business.newoa.set.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belsario.R;
import com.belsario.AppTest;
import com.belsario.business.oa.about.view.OaAboutPage;
import com.belsario.core.util.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutPagesTest extends AppTest {

	@Test
	public void showsTheSchoolSavedAtLogin() {
		login("teacher");
		NewOaAboutPage page = Robolectric.setupActivity(NewOaAboutPage.class);
		View content = page.findViewById(android.R.id.content);
		assertEquals("1.0", text(content, R.id.tv_about_software_version_text));
		// Login saved two school names: the long one becomes the title and the short one, Bels,
		// fills school_name.
		assertEquals("Belsario Middle School", text(content, R.id.school_show_title));
		assertEquals("Bels", text(content, R.id.school_name));
		assertEquals("school.example.com", text(content, R.id.tv_about_belsario_web_text));
		assertEquals("http://school.example.com", openWebsite(page));
	}

	@Test
	public void withoutASchoolKeepsTheLayoutAndTheBundledAddress() {
		NewOaAboutPage page = Robolectric.setupActivity(NewOaAboutPage.class);
		assertEquals("校园办公", text(page.findViewById(android.R.id.content), R.id.school_name));
		assertEquals("http://belsario.example.com", openWebsite(page));
		AppInfo.setSchool(app, "Abc", "");
		page = Robolectric.setupActivity(NewOaAboutPage.class);
		assertEquals("Abc", text(page.findViewById(android.R.id.content), R.id.school_name));
	}

	@Test
	public void oldAboutPageShowsLabelAndVersion() {
		OaAboutPage page = Robolectric.setupActivity(OaAboutPage.class);
		// The old page puts the 当前版本： label before the version, where the new one shows 1.0 on its
		// own.
		assertEquals("当前版本：1.0", text(page.findViewById(android.R.id.content),
				R.id.tv_about_software_version_text));
	}

	private String openWebsite(Activity page) {
		// Clicking the website row starts an activity whose data string is the address opened.
		page.findViewById(R.id.rl_about_belsario_web).performClick();
		return nextStarted(page).getDataString();
	}
}
