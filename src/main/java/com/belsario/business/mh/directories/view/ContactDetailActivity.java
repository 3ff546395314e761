/*
 * Shows one contact's name, phone and related rows, filled from one of two sources chosen by the
 * boolean extra "is". When "is" is true, only the name comes from the extras, and the rest arrives
 * through loadContact and the onContactLoaded override. Otherwise readExtras copies every field
 * from the intent. Binding a non-empty phone posts MSG_LOAD_DETAIL to the handler. One
 * OnceClickListener serves several views, told apart by their integer tags, and onClick turns the
 * action sheet's picks into handler messages.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.core.util.OnceClickListener;
import com.belsario.core.view.ActionSheetDialog;
import com.belsario.core.view.textdrawable.ColorGenerator;

/**
 * 联系人详情界面
 */
public class ContactDetailActivity extends DirectoriesFun implements ActionSheetDialog.OnSheetItemClickListener{

	private TextView moreButton;
	String department;
	/**
	 * These match the defaults in readExtras. The local path never calls readExtras, so on that
	 * path they keep these values.
	 */
	int contactId = -1;
	long photoId = 0;

	String contactName;
	String phone;
	String email;
	private boolean isLocal;

	private ColorGenerator colorGenerator;
	/**
	 * Set to the add-follow string in onCreate. onClick compares it with the add and cancel
	 * strings to choose between follow and unfollow.
	 */
	String followText;
	ImageView followIcon;

	private OnceClickListener clickListener = new ContactDetailClickListener(ContactDetailActivity.this);
	/**
	 * Message codes for handler. MSG_LOAD_DETAIL is sent whenever a non-empty phone is bound, and
	 * again 500 ms after a follow pick.
	 */
	final int MSG_LOAD_DETAIL = 90;
	final int MSG_FOLLOW = 91;
	final int MSG_UNFOLLOW = 92;
	final int MSG_SEND_SMS = 93;
	final int MSG_RELOAD_DELAYED = 94;

	@SuppressLint("HandlerLeak")
	Handler handler = new ContactDetailHandler(ContactDetailActivity.this);

	/**
	 * Tags on the views that share clickListener, telling it which one was tapped.
	 */
	final int TAG_MORE = 11;
	final int TAG_DEPARTMENT = 15;
	final int TAG_PHONE = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlayout_contactdetail);

		init();

		followText = getString(R.string.contact_add_follows);
		followIcon = (ImageView) findViewById(R.id.mdetail_follow);
		moreButton = (TextView) findViewById(R.id.contactslocal_more);
		moreButton.setTag(TAG_MORE);
		moreButton.setOnClickListener(clickListener);

		Bundle extras = getIntent().getExtras();
		// A missing "is" extra counts as false and takes the intent-extras path. getExtras() must
		// return non-null here, since its result is used directly.
		isLocal = extras.getBoolean("is", false);
		if (isLocal) {
			contactName = extras.getString("name");
			// The id arrives as a String here but as an int on the other path. On this path the
			// phone row is not bound until onContactLoaded runs.
			loadContact(extras.getString("contactId"));
			bindName();
		} else {
			readExtras(extras);
			bindName();
			bindPhone();
		}
	}

	@Override
	protected void onContactLoaded(Contact contact) {
		super.onContactLoaded(contact);
		// Only the last comma-separated part is kept, e.g. "Head Office,Finance,Payroll" gives
		// "Payroll". trim applies to the whole string, so a space after a comma stays on the part.
		String dep[] = contact.department.trim().split(",");
		department = dep[dep.length - 1];
		email = contact.email.trim();
		// All spaces are removed, e.g. "138 0000 1111" becomes "13800001111".
		phone = contact.phone.trim().replaceAll(" ", "");
		bindPhone();
	}

	private void readExtras(Bundle extras) {
		this.contactId = extras.getInt("contactId", -1);
		this.photoId = extras.getLong("photoID", 0);
		this.contactName = extras.getString("name");
		this.department = extras.getString("department");
		this.email = extras.getString("email");

		// A missing phone reads as "", which hides the phone row.
		String tel = extras.getString("phone", "");
		// An 11-character number is grouped 3-4-4 and a 12-character one 4-4-4, e.g. "13800001111"
		// becomes "138 0000 1111". The replaceAll after this block removes those spaces again, so
		// phone ends as tel with no spaces.
		if (tel.length() == 11) {
			phone = tel.substring(0, 3) + " " + tel.substring(3, 7) + " "
					+ tel.substring(7, 11);
		} else if (tel.length() == 12) {
			phone = tel.substring(0, 4) + " " + tel.substring(4, 8) + " "
					+ tel.substring(8, 12);
		} else {
			phone = tel;
		}

		phone = phone.replaceAll(" ", "");
	}

	void bindEmail() {
		View v = findViewById(R.id.mc_email);
		if (TextUtils.isEmpty(email)) {
			v.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) v
					.findViewById(R.id.mcdetail_tv_key);
			TextView value = (TextView) v
					.findViewById(R.id.mcdetail_tv_value);
			key.setText(R.string.contact_youxiang);
			value.setText(email);
		}
	}

	void bindDepartment() {
		View v = findViewById(R.id.mc_dep);
		if (TextUtils.isEmpty(department)) {
			v.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) v
					.findViewById(R.id.mcdetail_tv_key);
			TextView value = (TextView) v
					.findViewById(R.id.mcdetail_tv_value);
			key.setText(R.string.contact_department);
			value.setText(department);
			// This lookup starts at the activity root rather than the department row v, so it
			// returns the first view with that id anywhere in the layout.
			findViewById(R.id.mcdetail_iv)
					.setBackgroundResource(R.drawable.contact4_03);
			v.setTag(TAG_DEPARTMENT);
			v.setOnClickListener(clickListener);
		}
	}

	private void bindName() {
		((TextView) findViewById(R.id.mdetail_name))
				.setText(contactName);
	}

	/**
	 * A null or empty phone hides the row. Otherwise the row's icon becomes a call button tagged
	 * TAG_PHONE and MSG_LOAD_DETAIL is posted, so each call with a phone sends one more message.
	 */
	private void bindPhone() {

		View v = findViewById(R.id.mc_phone);
		if (TextUtils.isEmpty(phone)) {
			v.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) v
					.findViewById(R.id.mcdetail_tv_key);
			TextView value = (TextView) v
					.findViewById(R.id.mcdetail_tv_value);
			key.setText(R.string.contact_key_phone);
			value.setText(phone);
			ImageView more = (ImageView) v
					.findViewById(R.id.mcdetail_iv);
			more.setImageResource(R.drawable.icol_dire_call);
			more.setTag(TAG_PHONE);
			more.setOnClickListener(clickListener);

			handler.sendEmptyMessage(MSG_LOAD_DETAIL);

		}
	}

	public void back(View v) {
		finish();
	}

	public void showActionSheet(String one, String two, String three) {
		new ActionSheetDialog(ContactDetailActivity.this).builder()
				.setCanceledOnTouchOutside(true).setCancelable(true)
				.addSheetItem(one, ActionSheetDialog.SheetItemColor.Blue,
						this)
				.addSheetItem(two, ActionSheetDialog.SheetItemColor.Blue,
						this)
				.addSheetItem(three, ActionSheetDialog.SheetItemColor.Blue,
						this)
				.show();

	}

	@Override
	public void onClick(int which) {
		switch (which) {
			case 1:
				// If followText matches neither string, no follow message is sent, but the delayed
				// MSG_LOAD_DETAIL below is still queued.
				if (followText
						.equals(getString(R.string.contact_add_follows))) {
					handler.sendEmptyMessage(MSG_FOLLOW);
				} else if (followText
						.equals(getString(R.string.contact_cancle_follows))) {
					handler.sendEmptyMessage(MSG_UNFOLLOW);
				}

				handler.sendEmptyMessageDelayed(MSG_LOAD_DETAIL, 500);
				break;
			case 2:
				handler.sendEmptyMessage(MSG_SEND_SMS);
				break;
			case 3:
				// Case 3 only queues MSG_RELOAD_DELAYED after 500 ms; any other which value does
				// nothing.
				handler.sendEmptyMessageDelayed(MSG_RELOAD_DELAYED, 500);
				break;
			default:
				break;
		}
	}

	Runnable refreshTask = new RefreshTask(ContactDetailActivity.this);
}
