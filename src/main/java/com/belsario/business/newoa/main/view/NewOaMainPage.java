/*
 * Main menu built in code: a vertical column of buttons, each starting one page, directories first
 * and then the more page.
 */
package com.belsario.business.newoa.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belsario.R;
import com.belsario.business.mh.directories.view.DirectoriesActivity;
import com.belsario.business.newoa.set.view.NewOaMorePage;

public class NewOaMainPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		addButton(content, R.string.main_directories, DirectoriesActivity.class);
		addButton(content, R.string.more, NewOaMorePage.class);
		setContentView(content);
	}

	private void addButton(LinearLayout content, int text, final Class<?> page) {
		Button button = new Button(this);
		button.setText(text);
		// Each tap starts a new instance of the page.
		button.setOnClickListener(v -> startActivity(new Intent(this, page)));
		content.addView(button);
	}
}
