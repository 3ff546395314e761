/*
 * Lists the contacts stored on the phone and opens the detail screen for a tapped one. Loading
 * starts in onCreate when the read permission is already held, otherwise in
 * onRequestPermissionsResult once the user grants it. The rows carry only id and name; the detail
 * screen loads the rest.
 */
package com.belsario.business.mh.directories.view;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.v7.widget.RecyclerView;

import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.view.adapter.ContactsAdapter;

import java.util.ArrayList;

public class ContactsLocalActivity extends DirectoriesFun implements
		ContactsAdapter.OnContactClickListener {

	private ContactsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecyclerView recyclerView = new RecyclerView(this);
		setContentView(recyclerView);
		adapter = showContacts(recyclerView, false, this);
		if (init()) {
			loadContacts();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code is not checked, since init is the only request this screen makes; a
		// denial leaves the list empty.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		}
	}

	private void loadContacts() {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		// Runs on the main thread and sorts by display name in the store's own order.
		try (Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, null, null,
				Contacts.DISPLAY_NAME)) {
			while (cursor != null && cursor.moveToNext()) {
				Contact contact = new Contact();
				contact.contactId = cursor.getInt(0);
				contact.name = cursor.getString(1);
				contacts.add(contact);
			}
		}
		// null departments: this screen shows people only.
		adapter.updateData(contacts, null);
	}

	@Override
	public void onContactClick(Department department, Contact contact) {
		Bundle extras = new Bundle();
		extras.putBoolean("is", true);
		extras.putString("name", contact.name);
		// contactId goes as a String here, unlike the int that openDetail puts, matching
		// loadContact's String parameter.
		extras.putString("contactId", String.valueOf(contact.contactId));
		showActivity(this, ContactDetailActivity.class, extras);
	}
}
