/*
 * Shows the office directory: my department's people first, plus a search box that filters the
 * other departments by name or phone. loadOffice fills officeData and officeDepartments
 * asynchronously, and afterTextChanged reads both, so searching before the answer arrives finds
 * nothing. Taps on people open the detail screen; the organizations and back views share one
 * OfficeContactsClickListener.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belsario.R;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.view.adapter.ContactsAdapter;

import java.util.ArrayList;

public class OfficeContactsActivity extends DirectoriesFun implements
		ContactsAdapter.OnContactClickListener, TextWatcher {

	Department officeData;
	/**
	 * Starts empty rather than null, so a search typed before the answer arrives loops over
	 * nothing.
	 */
	ArrayList<Department> officeDepartments = new ArrayList<Department>();
	private ContactsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlayout_office);
		adapter = showContacts((RecyclerView) findViewById(R.id.office_recycler), false, this);
		OfficeContactsClickListener clickListener = new OfficeContactsClickListener(this);
		findViewById(R.id.organizations).setOnClickListener(clickListener);
		findViewById(R.id.office_back).setOnClickListener(clickListener);
		((EditText) findViewById(R.id.office_search)).addTextChangedListener(this);
		loadOffice(departments -> {
			if (departments != null) {
				// Index 0 is the root-level department built by loadOffice; taking it out leaves
				// only the department children for searching. On failure both fields keep their
				// initial values.
				officeData = departments.remove(0);
				officeDepartments = departments;
				adapter.updateData(officeData.people, null);
			}
		});
	}

	@Override
	public void onContactClick(Department department, Contact contact) {
		openDetail(contact);
	}

	/**
	 * Shows the office's people whose name or phone holds the text; no text shows my department.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The match is case-sensitive. With key "12", a contact whose phone is "1380012" is found.
		String key = s.toString().trim();
		ArrayList<Contact> found = new ArrayList<Contact>();
		// Only officeDepartments is searched, so people held only in officeData are never found by
		// a search.
		for (Department department : officeDepartments) {
			for (Contact contact : department.people) {
				if (contact.name.contains(key) || contact.phone.contains(key)) {
					found.add(contact);
				}
			}
		}
		// An empty key matches every contact, since contains("") is true, but my department is
		// shown instead once it has loaded.
		adapter.updateData(key.isEmpty() && officeData != null ? officeData.people : found, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
