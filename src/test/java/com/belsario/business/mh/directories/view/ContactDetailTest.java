/*
 * Drives the contact detail page for an office contact passed through extras. The more button's
 * action sheet follows and unfollows the contact, and a followed contact shows up in the
 * directory. The phone row's third child dials, the sheet's second item sends a text, and with no
 * phone extra the phone row is hidden.
 */
package com.belsario.business.mh.directories.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.R;
import com.belsario.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ContactDetailTest extends AppTest {

	private ContactDetailActivity page;

	@Test
	public void followsUnfollowsCallsAndTexts() {
		login("teacher");
		Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("name", "Wang Fang")
				.putExtra("phone", "13900139000").putExtra("email", "wang@school.example.com")
				.putExtra("department", "School,Office");
		page = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
		// The icon getting a drawable is the signal that the page has loaded before followText is
		// read.
		waitFor(() -> page.followIcon.getDrawable() != null);
		assertEquals("添加关注", page.followText);
		assertEquals("wang@school.example.com", text(page.findViewById(R.id.mc_email),
				R.id.mcdetail_tv_value));

		// Sheet item 1 toggles follow; once followed, the directory's first contact is this one.
		chooseInSheet(1);
		waitFor(() -> page.followText.equals("取消关注"));
		DirectoriesActivity directory = Robolectric.setupActivity(DirectoriesActivity.class);
		waitFor(() -> directory.contacts != null);
		assertEquals("Wang Fang", directory.contacts.get(0).name);
		chooseInSheet(1);
		waitFor(() -> page.followText.equals("添加关注"));

		((ViewGroup) page.findViewById(R.id.mc_phone)).getChildAt(2).performClick();
		Intent dial = nextStarted(page);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900139000", dial.getDataString());
		chooseInSheet(2);
		// idle(0) runs the main-thread work the sheet item queued before the next intent is read.
		idle(0);
		Intent sms = nextStarted(page);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900139000", sms.getDataString());

		// Reusing the intent without its phone extra builds a fresh page whose phone row is GONE.
		intent.removeExtra("phone");
		page = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
		assertEquals(View.GONE, page.findViewById(R.id.mc_phone).getVisibility());
	}

	private void chooseInSheet(int which) {
		// Advances a second of looper time before each click, so timed work from earlier steps can
		// run.
		idle(1000);
		page.findViewById(R.id.contactslocal_more).performClick();
		// The item list is the first child of the sheet's content frame. which is 1-based like the
		// sheet's numbers, hence which - 1.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(which - 1).performClick();
	}
}
