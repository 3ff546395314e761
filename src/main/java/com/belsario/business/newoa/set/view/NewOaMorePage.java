/*
 * Drives a "more" menu page whose logic lives in the base class NewOaMorePageFun; this class binds
 * the views and implements the show/hide and update-dialog hooks it overrides. onCreate binds
 * every view, then attaches listeners, then sets the initial state, and each onRestart or onResume
 * refreshes that state. A version check builds a new UpdateDialog, registers this page as both its
 * click and key listener, and only then calls checkNewVersion. Dialog taps lead to the base's
 * startUpdate or cancelUpdate, and a logout stores the account id, stops the service, clears the
 * login info and opens the login page.
 */
package com.belsario.business.newoa.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.set.controller.NewOaMorePageFun;
import com.belsario.common.account.AccountCache;
import com.belsario.core.data.AccountManager;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.UpdateDialog;

public class NewOaMorePage extends NewOaMorePageFun implements View.OnClickListener,
		UpdateDialog.OnUpdateClickListener, UpdateDialog.UpdateDialogOnKeyDownListener{

	private TextView accountManagerText = null;
	private TextView loginText = null;
	private ImageView userIcon = null;
	private ImageView newVersionIcon = null;
	private RelativeLayout settingLayout = null;
	private RelativeLayout accountManagerLayout = null;
	private RelativeLayout feedbackLayout = null;
	private RelativeLayout newVersionLayout = null;
	private RelativeLayout aboutLayout = null;
	private RelativeLayout helpLayout = null;
	private RelativeLayout deleteCacheLayout = null;
	private Button logoutButton = null;
	/**
	 * Set only through setUpdateDialog; the dialog methods below dereference it, so they rely on a
	 * version check having run first.
	 */
	private UpdateDialog updateDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_page_more);
		initViews();
	}

	private void initViews() {
		CommonTopBackBar topBackBar = (CommonTopBackBar) findViewById(R.id.ctb_oa_more_top_bar);
		topBackBar.setBackClickListener(this);

		settingLayout = (RelativeLayout) this.findViewById(R.id.rl_more_setting);
		accountManagerLayout = (RelativeLayout) this
				.findViewById(R.id.rl_accountmanager);
		// Hidden from the start, but it still gets a click listener in setListeners.
		accountManagerLayout.setVisibility(View.GONE);
		accountManagerText = (TextView) findViewById(R.id.tv_accountmanager);
		userIcon = (ImageView) findViewById(R.id.iv_more_user_ico);
		feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.rl_opinionfeedback);
		// Hidden, and setListeners gives it no listener, so its onClick branch is not reached
		// through this row.
		feedbackLayout.setVisibility(View.GONE);
		newVersionLayout = (RelativeLayout) this
				.findViewById(R.id.rl_newversionscheck);
		newVersionIcon = (ImageView) findViewById(R.id.iv_more_newVersion_ico);
		aboutLayout = (RelativeLayout) this.findViewById(R.id.rl_more_about);
		helpLayout = (RelativeLayout) this.findViewById(R.id.rl_more_help);
		// Hidden and left without a listener, just like the feedback row.
		helpLayout.setVisibility(View.GONE);
		deleteCacheLayout = (RelativeLayout)this.findViewById(R.id.rl_more_deleteCache);
		loginText = (TextView) findViewById(R.id.tv_more_clicklogin);
		logoutButton = (Button) this.findViewById(R.id.bt_more_login_out);
		// Both calls come after every lookup, because setListeners dereferences the fields and
		// would throw on one that is still null.
		setListeners();
		initPageState();
	}

	private void setListeners() {
		logoutButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		newVersionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		deleteCacheLayout.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Android calls onResume after onRestart, so returning from a stopped state refreshes the
		// page twice.
		refreshPageState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPageState();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.rl_accountmanager) {
			openAccountManager();
		} else if (v.getId() == R.id.rl_opinionfeedback) {
			openFeedback();
		} else if (v.getId() == R.id.rl_newversionscheck) {
			// Each tap builds a new dialog and wires its listeners before the check starts, so any
			// later show callback finds updateDialog already set.
			setUpdateDialog(new UpdateDialog(this, R.style.MyDialog));
			checkNewVersion();
		} else if (v.getId() == R.id.bt_more_login_out) {
			logout();
		} else if (v.getId() == R.id.rl_more_deleteCache) {
			deleteCache();
		} else if (v.getId() == R.id.rl_more_about) {
			openAbout();
		} else if (v.getId() == R.id.rl_more_setting){
			openSetting();
		} else if (v.getId() == R.id.rl_more_help){
			openHelp();
		} else if (v.getId() == R.id.n_topbar_back){
			backView();
		}
	}

	/**
	 * Replaces any earlier dialog reference and attaches this page as both the click and the key
	 * listener.
	 */
	public void setUpdateDialog(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}

	@Override
	public void showUpdateDialog(String updateInfo) {
		updateDialog.showUpdateDialog(updateInfo);

	}

	@Override
	public void showMandatoryUpdateDialog(String updateInfo) {
		// The mandatory case uses the same dialog call as the optional one; the two differ only in
		// which hook is invoked.
		updateDialog.showUpdateDialog(updateInfo);

	}

	@Override
	public void restartUpdateCheck() {
		retryUpdateCheck();

	}

	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Only the back key is consumed, closing the dialog; any other key returns false and goes
		// on to normal handling.
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			updateDialog.OnClose();
			consumed = true;
		}
		return consumed;
	}

	@Override
	public void onUpdateClick() {
		startUpdate();
	}

	@Override
	public void onCancelUpdateClick() {

		// Cancel can arrive before any dialog has been assigned, so closing is skipped when none
		// exists; cancelUpdate runs in either case.
		if (updateDialog != null) {
			updateDialog.OnClose();
		}
		cancelUpdate();
	}

	@Override
	public void clearAccountCache() {
		// The stored account is set to an empty string rather than removed.
		AccountManager.getInstance(this).setAccount("");
	}

	@Override
	public void refreshAccountText() {
		accountManagerText.setText(getAccountText());
	}

	@Override
	public void logout() {
		// The id is read and saved to AccountCache before clearLoginInfo runs, since clearing
		// first would lose it; screenClean runs last, after the login page has been started.
		String accountId = AccountManager.getInstance().getAccount();
		AccountCache.getInstance(this).saveAccount(accountId);
		this.stopService();
		AccountManager.getInstance(this).clearLoginInfo();
		Intent intent = new Intent(this, NewOaLoginPage.class);
		startActivity(intent);
		screenClean();
	}

	@Override
	public void showLoginText() {
		loginText.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoginText() {
		loginText.setVisibility(View.GONE);
	}

	@Override
	public void showNewVersionIcon() {
		newVersionIcon.setVisibility(View.VISIBLE);

	}

	@Override
	public void hideNewVersionIcon() {
		newVersionIcon.setVisibility(View.GONE);
	}

	@Override
	public void showUserIcon() {
		userIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUserIcon() {
		userIcon.setVisibility(View.GONE);
	}

	@Override
	public void showLogoutButton() {
		logoutButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHelpClick() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped after super.onDestroy; the other view fields keep their values.
		settingLayout = null;
		accountManagerLayout = null;
		newVersionLayout = null;
		aboutLayout = null;
		logoutButton = null;
		loginText = null;
		userIcon = null;
		accountManagerText = null;
	}

}
