/*
 * Shows a plain about screen whose version line is a resource label followed by the version name,
 * and sends the back key to the inherited backView.
 */
package com.belsario.business.oa.about.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.oa.about.controller.OaAboutFun;

public class OaAboutPage extends OaAboutFun {
	
	private TextView versionText = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_page_about);
		this.addView(this);
		initViews();
	}

	private void initViews() {
		versionText = (TextView) findViewById(R.id.tv_about_software_version_text);
		StringBuilder builder = new StringBuilder();
		// Label and version are joined with no separator, so a label "Version " and a version name
		// "2.1" display as "Version 2.1".
		builder.append(getResources().getString(
				R.string.str_tv_aboutinfo_oa));
		builder.append(getVersionName());
		versionText.setText(builder.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs, and super still receives the key afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
