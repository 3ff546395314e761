/*
 * builder must run first, because it creates the dialog and the vertical container that every
 * other method uses. After that, items are added in display order and show opens the dialog. Each
 * item's listener gets the number the item was given when it was added.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices; each reports its number, from 1 in the order added, and closes the sheet.
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		/**
		 * The only colour, given as opaque ARGB.
		 */
		Blue(0xff037bff);

		final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout items;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		dialog = new Dialog(context);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		dialog.setContentView(items);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// Fixed when the item is added: the first item gets 0 + 1 = 1 and the third gets 3. It
		// stays equal to the item's position plus one only because items are never removed.
		final int which = items.getChildCount() + 1;
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextColor(color.color);
		item.setTextSize(18);
		item.setPadding(40, 30, 40, 30);
		item.setOnClickListener(v -> {
			// The sheet is closed before the listener runs, so it stays closed even if the
			// listener throws.
			dialog.dismiss();
			listener.onClick(which);
		});
		items.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
