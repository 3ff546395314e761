/*
 * Main directory screen: a vertical RecyclerView driven by DirectoriesAdapter over the entries
 * from getDirectoryEntries, with this activity as the row listener. Row 0 is shown only for users
 * whose type is "JS" in any letter case. Each onResume posts message 1 to the handler. Taps come
 * back through onDirectoryAction, which opens another screen, opens a contact's detail or toggles
 * the contact rows.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.belsario.R;
import com.belsario.archives.business.archives.view.custom.DividerDecoration;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.DirectoryEntry;
import com.belsario.business.mh.directories.view.adapter.DirectoriesAdapter;
import com.belsario.business.mh.directories.view.adapter.OnDirectoryItemListener;
import com.belsario.core.data.AccountManager;

import java.util.ArrayList;

/**
 * 通讯录界面
 */
public class DirectoriesActivity extends DirectoriesFun implements
		OnDirectoryItemListener {

	@SuppressLint("HandlerLeak")
	Handler handler = new DirectoriesHandler(DirectoriesActivity.this);

	ArrayList<Contact> localContacts;
	DirectoriesAdapter adapter;
	private boolean isJs;
	private ArrayList<DirectoryEntry> entries;
	/**
	 * The list handed to adapter.filterContacts when the contact section is toggled.
	 */
	ArrayList<Contact> contacts;

	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlayout_directories);
		recyclerView = (RecyclerView) findViewById(R.id.dire_recycler);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);

		entries = getDirectoryEntries();
		// The user type is upper-cased before the compare, so "js" and "Js" also match. A false
		// result collapses row 0 of the adapter.
		isJs = TextUtils.equals("JS", AccountManager.getInstance(this).getUserType()
				.toUpperCase());
		adapter = new DirectoriesAdapter(entries, isJs);
		// The listener is set before setAdapter, so every holder the adapter builds captures it.
		adapter.setListener(this);
		recyclerView.setAdapter(adapter);
		DividerDecoration dividerDecoration = new DividerDecoration(
				LinearLayoutManager.VERTICAL, 20, 20);
		dividerDecoration.setDividerHeight(1);
		dividerDecoration.setDividerColor(getResources().getColor(
				R.color.color_bg_gray1));
		recyclerView.addItemDecoration(dividerDecoration);

		findViewById(R.id.dir_office_search)
				.setOnClickListener(new OfficeSearchClickListener(
						this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, including the first one right after onCreate.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onDirectoryAction(int entryId, int action) {

		// Action 1 opens a screen chosen by entryId (0 office, 1 local). Action 2 opens the detail
		// for a contact row. Action 3 with entryId 2 toggles the contact list.
		switch (action) {
			case 1:
				if (entryId == 0) {
					showActivity(this,
							OfficeContactsActivity.class);
				} else if (entryId == 1) {
					showActivity(this,
							ContactsLocalActivity.class);
				}
				break;
			case 2:
				// For action 2, entryId is the adapter position. getContactPosition turns it into a
				// list index, e.g. position 3 gives contact 0.
				Contact contact = adapter.getContacts().get(
						adapter.getContactPosition(entryId));
				if (contact != null) {
					openDetail(contact);
				}
				break;
			case 3:
				if (entryId == 2) {
					adapter.filterContacts(contacts);
				}
				break;
			default:
				break;
		}

	}
}
