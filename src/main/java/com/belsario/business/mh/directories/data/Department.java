/*
 * Department pairs a name with its people and can cross screens as a Parcelable, as in the
 * officeDep extra that DepListActivity reads. The people are written as a typed list and read back
 * through Contact.CREATOR.
 */
package com.belsario.business.mh.directories.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Department implements Parcelable {

	private final String name;
	/**
	 * The reference is final but the list is mutable and shared with whoever built the Department;
	 * DepListActivity hands it straight to the adapter.
	 */
	public final ArrayList<Contact> people;

	public Department(String name, ArrayList<Contact> people) {
		this.name = name;
		this.people = people;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return people.size();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeTypedList(people);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Department> CREATOR = new Creator<Department>() {
		@Override
		public Department createFromParcel(Parcel in) {
			return new Department(in.readString(), in.createTypedArrayList(Contact.CREATOR));
		}

		@Override
		public Department[] newArray(int size) {
			return new Department[size];
		}
	};
}
