/*
 * Fills a contacts provider with two phone contacts, then opens the local contacts list and checks
 * its rows and the detail page each row opens. It covers how phone, email and department values
 * are shown and which detail rows are hidden when that data is missing.
 */
package com.belsario.business.mh.directories.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.R;
import com.belsario.AppTest;
import com.belsario.stubs.ContactsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsLocalTest extends AppTest {

	/**
	 * Id of the value text inside each detail row, shared by the assertions below.
	 */
	private final int value = R.id.mcdetail_tv_value;

	@Test
	public void listsThePhonesContactsAndShowsTheirDetails() {
		login("teacher");
		// Grants READ_CONTACTS and registers ContactsProvider under the contacts authority, so the
		// app's contact queries reach it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// With contactId 0, insert creates a contact and returns its id; the calls below attach
		// data rows to that id.
		long chen = insert(0, null, "display_name", "Chen Jing");
		// data1 is the phone number column. The spaces must be gone on the detail page: 138 1234
		// 5678 becomes 13812345678.
		insert(chen, Phone.CONTENT_ITEM_TYPE, "data1", "138 1234 5678");
		insert(chen, Email.CONTENT_ITEM_TYPE, "data1", "chen@home.example.com");
		// data5 is the organization's department column. The detail page shows only the last comma
		// part, Finance.
		insert(chen, Organization.CONTENT_ITEM_TYPE, "data5", "School,Office,Finance");
		long sun = insert(0, null, "display_name", "Sun Yu");
		insert(sun, Phone.CONTENT_ITEM_TYPE, "data1", "13612345678");

		ContactsLocalActivity page = Robolectric.setupActivity(ContactsLocalActivity.class);
		RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getAdapter().getItemCount());
		// Two rows, with Sun Yu at position 1 and, as the clicks below show, Chen Jing at 0.
		assertEquals("Sun Yu", text(row(list, 1), R.id.mitem_person_tv));

		row(list, 0).performClick();
		ContactDetailActivity detail = open(nextStarted(page), chen);
		assertEquals("13812345678", text(detail.findViewById(R.id.mc_phone), value));
		assertEquals("chen@home.example.com", text(detail.findViewById(R.id.mc_email), value));
		assertEquals("Finance", text(detail.findViewById(R.id.mc_dep), value));

		row(list, 1).performClick();
		detail = open(nextStarted(page), sun);
		assertEquals("Sun Yu", text(detail.findViewById(android.R.id.content), R.id.mdetail_name));
		// Sun Yu has no email or organization rows, so both detail rows are GONE.
		assertEquals(View.GONE, detail.findViewById(R.id.mc_email).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.mc_dep).getVisibility());
	}

	private ContactDetailActivity open(Intent intent, long contactId) {
		// Intents from this list carry is=true and the contact id as a String, not a long.
		assertEquals(true, intent.getBooleanExtra("is", false));
		assertEquals(String.valueOf(contactId), intent.getStringExtra("contactId"));
		ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.followIcon.getDrawable() != null);
		return detail;
	}

	private long insert(long contactId, String type, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// Data rows need contact_id and mimetype; a contact row gets only the one column given.
		if (contactId != 0) {
			values.put("contact_id", contactId);
			values.put("mimetype", type);
		}
		// Chooses the Contacts or the Data table by whether contactId is 0, and returns the new
		// row's id parsed from the URI that insert returned.
		return ContentUris.parseId(app.getContentResolver().insert(contactId == 0
				? ContactsContract.Contacts.CONTENT_URI : ContactsContract.Data.CONTENT_URI, values));
	}
}
