/*
 * Shows the office departments passed in the officeDep extra and lets the user open one. Tapping a
 * department replaces the list with its people; tapping a person opens the detail screen.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.view.adapter.ContactsAdapter;

import java.util.ArrayList;

public class DepListActivity extends DirectoriesFun implements
		ContactsAdapter.OnContactClickListener {

	private ContactsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecyclerView recyclerView = new RecyclerView(this);
		setContentView(recyclerView);
		adapter = showContacts(recyclerView, true, this);
		ArrayList<Department> departments = getIntent().getParcelableArrayListExtra("officeDep");
		adapter.updateData(null, departments);
	}

	@Override
	public void onContactClick(Department department, Contact contact) {
		// The adapter passes a department for department rows and null for person rows.
		if (department != null) {
			// An empty department list, not null, clears the department rows while showing that
			// department's people.
			adapter.updateData(department.people, new ArrayList<Department>());
		} else {
			openDetail(contact);
		}
	}
}
