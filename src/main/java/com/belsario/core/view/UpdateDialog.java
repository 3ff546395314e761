/*
 * A dialog that builds its content in code when showUpdateDialog is called: the update text, an
 * update button and a cancel button, stacked vertically. The two buttons report to the
 * OnUpdateClickListener. Key presses go first to the optional key listener and fall back to the
 * default Dialog handling.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;

public class UpdateDialog extends Dialog {

	public interface OnUpdateClickListener {
		void onUpdateClick();

		void onCancelUpdateClick();
	}

	public interface UpdateDialogOnKeyDownListener {
		boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}

	private OnUpdateClickListener clickListener;
	private UpdateDialogOnKeyDownListener keyDownListener;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setOnUpdateClickListener(OnUpdateClickListener listener) {
		clickListener = listener;
	}

	public void setUpdateDialogOnKeyDownListener(UpdateDialogOnKeyDownListener listener) {
		keyDownListener = listener;
	}

	public void showUpdateDialog(String updateInfo) {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(getContext());
		info.setText(updateInfo);
		content.addView(info);
		Button update = new Button(getContext());
		update.setText(R.string.update_now);
		// clickListener is read at click time, not here, so setOnUpdateClickListener must have
		// been called before either button is pressed.
		update.setOnClickListener(v -> clickListener.onUpdateClick());
		content.addView(update);
		Button cancel = new Button(getContext());
		cancel.setText(R.string.update_cancel);
		cancel.setOnClickListener(v -> clickListener.onCancelUpdateClick());
		content.addView(cancel);
		// Each call replaces the whole content, so calling it again shows only the newest text and
		// a fresh pair of buttons.
		setContentView(content);
		show();
	}

	public void OnClose() {
		dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// && binds tighter than ||: when a key listener is set and returns true, the key is
		// consumed. Otherwise, and always when none is set, super.onKeyDown decides.
		return keyDownListener != null && keyDownListener.UpdateDialogOnKeyDownClick(keyCode, event)
				|| super.onKeyDown(keyCode, event);
	}
}
