/*
 * Contact is a mutable value object that can be sent between screens through a Bundle or an Intent
 * as a Parcelable. The private Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them; a change to one needs the same change to the other.
 */
package com.belsario.business.mh.directories.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {

	/**
	 * -1 marks a contact that did not come from the phone's contact store.
	 */
	public int contactId = -1;
	public String name;
	public Long photoId;
	public String phone;
	public String department;
	public String email;

	public Contact() {
	}

	private Contact(Parcel in) {
		contactId = in.readInt();
		name = in.readString();
		// writeValue and readValue carry photoId as an object, so a null photo survives the round
		// trip; writeLong could not store null.
		photoId = (Long) in.readValue(null);
		phone = in.readString();
		department = in.readString();
		email = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(contactId);
		dest.writeString(name);
		dest.writeValue(photoId);
		dest.writeString(phone);
		dest.writeString(department);
		dest.writeString(email);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Contact> CREATOR = new Creator<Contact>() {
		@Override
		public Contact createFromParcel(Parcel in) {
			return new Contact(in);
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};
}
