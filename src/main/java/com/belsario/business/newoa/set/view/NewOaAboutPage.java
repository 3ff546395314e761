/*
 * Builds an about screen that shows the app version, a logo sized from the screen width and, when
 * a school name is configured, that school's title, a short label of it and its website. onCreate
 * sets the layout, passes this page to the inherited addView and then binds views in initViews.
 * Taps are routed through onClick, either to openWebsite or to finish, while the hardware back key
 * goes to the inherited backView.
 */
package com.belsario.business.newoa.set.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.newoa.set.controller.NewOaAboutFun;
import com.belsario.core.util.AppInfo;

public class NewOaAboutPage extends NewOaAboutFun implements View.OnClickListener{

	private TextView versionText = null;
	private RelativeLayout webLayout = null;
	private ImageView backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_page_about);
		// Registration happens before the views are looked up, so the inherited addView sees the
		// page before any view is bound.
		this.addView(this);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.oa_pageabout_back);
		backButton.setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.tv_about_software_version_text);
		// The version string comes from the base class's getVersionName and replaces the layout's
		// text unchanged.
		versionText.setText(getVersionName());
		webLayout = (RelativeLayout) findViewById(R.id.rl_about_belsario_web);
		webLayout.setOnClickListener(this);

		// Logo is sized to a quarter of the screen width
		ImageView icon = (ImageView) findViewById(R.id.iv_about_logo);
		ViewGroup.LayoutParams param = icon.getLayoutParams();
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		// Width and height both take the same quarter, so the logo is square; on a 1080-pixel-wide
		// screen it becomes 270 by 270 pixels.
		param.width = widthPixels / 4;
		param.height = widthPixels / 4;

		// School fields are only overwritten when a school name is configured; otherwise the
		// layout's own text stays. The short label is at most the first four characters.
		if(!TextUtils.isEmpty(AppInfo.getSchoolName(this))){
			((TextView)findViewById(R.id.school_show_title)).setText(AppInfo.getSchoolName(this));
			((TextView)findViewById(R.id.school_name)).setText(AppInfo.getSchoolName(this)
					.substring(0, Math.min(4, AppInfo.getSchoolName(this).length())));
			((TextView)findViewById(R.id.tv_about_belsario_web_text)).setText(AppInfo.getWebsiteAddress(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs first and the key still goes to super, so the default back handling also
		// takes place.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// View ids are compared one by one; a click from any other view does nothing.
		if(v.getId() == R.id.rl_about_belsario_web){
			openWebsite();
		} else if (v.getId() == R.id.oa_pageabout_back) {
			this.finish();
		}
	}

	public void openWebsite() {
		String websiteAddress = AppInfo.getWebsiteAddress(this);

		// Falls back to the bundled address when none is configured
		Uri uri = null;
		// isEmpty treats both null and "" as not configured.
		if(TextUtils.isEmpty(websiteAddress)) {
			uri = Uri.parse("http://" + getResources().getString(R.string.str_tv_belsario_web_address_text));
		}else {
			uri = Uri.parse("http://" + websiteAddress);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the browser activity in its own task rather than on this page's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
	}
}
