/*
 * Base activity for the directory screens: it starts other screens, builds the contact list, reads
 * the phone's contacts and turns the server's XML answers into Contact and Department lists. Every
 * server call goes through ServerApi.get, so each consumer runs later on the main thread, and
 * failures reach it as null or as an empty list. Subclasses override onContactLoaded to receive
 * loadContact's result and onRequestPermissionsResult to learn the outcome of init's request.
 */
package com.belsario.business.mh.directories.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belsario.R;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.data.DirectoryEntry;
import com.belsario.business.mh.directories.view.ContactDetailActivity;
import com.belsario.business.mh.directories.view.adapter.ContactsAdapter;
import com.belsario.core.data.ServerApi;

import org.dom4j.Element;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Base of the directory screens: opening screens, the phone's contacts and the OA server's
 * office and follow calls.
 */
public class DirectoriesFun extends Activity {

	/**
	 * Asks for the phone's contacts unless they may be read already; true when they may.
	 */
	protected boolean init() {
		boolean granted = checkSelfPermission(Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED;
		if (!granted) {
			// Request code 1; the answer arrives in the subclass's onRequestPermissionsResult, so
			// a false result means loading has to wait for that callback.
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 1);
		}
		return granted;
	}

	public void showActivity(Context context, Class<?> cls) {
		showActivity(context, cls, null);
	}

	/**
	 * The context is passed in rather than taken from this, so listeners holding an activity can
	 * call it with that activity.
	 */
	public void showActivity(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	/**
	 * Office, local and followed contacts, in that order.
	 */
	protected ArrayList<DirectoryEntry> getDirectoryEntries() {
		// The position of each entry is relied on elsewhere: the followed entry sits at index 2,
		// the id that the footer tap reports.
		ArrayList<DirectoryEntry> entries = new ArrayList<DirectoryEntry>();
		entries.add(new DirectoryEntry(R.drawable.dire_office,
				getString(R.string.dire_office)));
		entries.add(new DirectoryEntry(R.drawable.dire_local,
				getString(R.string.dire_local)));
		entries.add(new DirectoryEntry(R.drawable.dire_follows,
				getString(R.string.dire_follows)));
		return entries;
	}

	/** Lists people and departments in list, their taps going to listener. */
	protected ContactsAdapter showContacts(RecyclerView list, boolean showDivider,
			ContactsAdapter.OnContactClickListener listener) {
		ContactsAdapter adapter = new ContactsAdapter(this, showDivider);
		adapter.setListener(listener);
		// The list always gets a fresh vertical LinearLayoutManager, replacing any it had before.
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(adapter);
		return adapter;
	}

	public void openDetail(Contact contact) {
		Bundle extras = new Bundle();
		// A contactId of -1 is not sent, so the detail screen falls back to its own
		// default of -1. Null fields are also left out and fall back to the receiver's
		// defaults, e.g. photoID 0.
		if (contact.contactId != -1) {// 传递ContactId
			extras.putInt("contactId", contact.contactId);
		}
		if (contact.name != null)
			extras.putString("name", contact.name);
		if (contact.photoId != null)
			extras.putLong("photoID", contact.photoId);
		if (contact.phone != null) // 传递phone
			extras.putString("phone", contact.phone);
		if (contact.department != null) // 传递department
			extras.putString("department",
					contact.department);
		if (contact.email != null) // 传递email
			extras.putString("email", contact.email);
		showActivity(this,
				ContactDetailActivity.class, extras);
	}

	/**
	 * Reads the phone's contact with this id into onContactLoaded; missing fields are "".
	 */
	protected void loadContact(String id) {
		Contact contact = new Contact();
		// id must be numeric, since parseInt throws NumberFormatException otherwise;
		// ContactsLocalActivity sends the phone contact's _ID as a String.
		contact.contactId = Integer.parseInt(id);
		// Starting from "" means a field the contact has no row for stays "" rather than null.
		contact.phone = "";
		contact.email = "";
		contact.department = "";
		try (Cursor cursor = getContentResolver().query(Data.CONTENT_URI,
				new String[] { Data.MIMETYPE, Data.DATA1, Organization.DEPARTMENT },
				Data.CONTACT_ID + "=?", new String[] { id }, null)) {
			// Each Data row holds one kind of detail, picked by its MIME type; a later row of the
			// same kind overwrites an earlier one, so with two numbers the last row read wins. A
			// null cursor skips the loop, and a contact with only "" fields is still delivered.
			while (cursor != null && cursor.moveToNext()) {
				String type = cursor.getString(0);
				if (Phone.CONTENT_ITEM_TYPE.equals(type)) {
					contact.phone = cursor.getString(1);
				} else if (Email.CONTENT_ITEM_TYPE.equals(type)) {
					contact.email = cursor.getString(1);
				} else if (Organization.CONTENT_ITEM_TYPE.equals(type) && cursor.getString(2) != null) {
					contact.department = cursor.getString(2);
				}
			}
		}
		// Called synchronously on the caller's thread once the cursor has been closed.
		onContactLoaded(contact);
	}

	/**
	 * Hook for subclasses; does nothing here.
	 */
	protected void onContactLoaded(Contact contact) {
	}

	/**
	 * The followed contacts; an empty list when the load fails.
	 */
	public void loadFollows(final Consumer<ArrayList<Contact>> done) {
		// contacts(null) returns an empty list, which is how a failed load becomes an empty list.
		ServerApi.get(this, "/follows", answer -> done.accept(contacts(answer)));
	}

	/**
	 * My department, then every department of the office; null when the load fails.
	 */
	public void loadOffice(final Consumer<ArrayList<Department>> done) {
		// The root element's own contact children form the first Department, named by the root's
		// name attribute; each department child then adds one more. OfficeContactsActivity takes
		// index 0 out as its own department.
		ServerApi.get(this, "/office", answer -> {
			ArrayList<Department> departments = null;
			if (answer != null) {
				departments = new ArrayList<Department>();
				departments.add(new Department(answer.attributeValue("name"), contacts(answer)));
				for (Element department : answer.elements("department")) {
					departments.add(new Department(department.attributeValue("name"),
							contacts(department)));
				}
			}
			done.accept(departments);
		});
	}

	/**
	 * Whether the contact with this phone is followed; null when the load fails.
	 */
	public void loadFollowed(String phone, final Consumer<Boolean> done) {
		// Boolean.valueOf yields true only for "true" in any case; a missing followed attribute
		// gives false, not null.
		ServerApi.get(this, "/detail?phone=" + Uri.encode(phone), answer -> done.accept(
				answer == null ? null : Boolean.valueOf(answer.attributeValue("followed"))));
	}

	public void follow(String name, String phone, String email, String department) {
		// The callback is null, so the answer is ignored, though a 401 still brings up the
		// re-login dialog inside ServerApi.
		ServerApi.get(this, "/follow?name=" + Uri.encode(name) + "&phone=" + Uri.encode(phone)
				+ "&email=" + Uri.encode(email) + "&department=" + Uri.encode(department), null);
	}

	public void unfollow(String phone) {
		ServerApi.get(this, "/unfollow?phone=" + Uri.encode(phone), null);
	}

	/**
	 * Reads only direct contact children. The contacts keep contactId -1 and a null photoId, so
	 * openDetail sends neither.
	 */
	private static ArrayList<Contact> contacts(Element parent) {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		if (parent != null) {
			for (Element element : parent.elements("contact")) {
				Contact contact = new Contact();
				contact.name = element.attributeValue("name");
				contact.phone = element.attributeValue("phone");
				contact.email = element.attributeValue("email");
				contact.department = element.attributeValue("department");
				contacts.add(contact);
			}
		}
		return contacts;
	}
}
