/*
 * Logic of the more page, with all display left to a subclass through the abstract show, hide and
 * dialog methods. Session state drives which views show, an update check through ServerApi fills
 * downloadUrl and mandatory for startUpdate and cancelUpdate, and screenClean closes every page
 * registered in pages. checkVersion must have shown an update before startUpdate is called, or
 * downloadUrl is still null.
 */
package com.belsario.business.newoa.set.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.set.view.NewOaAboutPage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.ServerApi;

import org.dom4j.Element;

public abstract class NewOaMorePageFun extends NewOaAboutFun {

	private String downloadUrl;
	private boolean mandatory;

	public abstract void showUpdateDialog(String updateInfo);

	public abstract void showMandatoryUpdateDialog(String updateInfo);

	public abstract void restartUpdateCheck();

	public abstract void clearAccountCache();

	public abstract void refreshAccountText();

	public abstract void logout();

	public abstract void showLoginText();

	public abstract void hideLoginText();

	public abstract void showNewVersionIcon();

	public abstract void hideNewVersionIcon();

	public abstract void showUserIcon();

	public abstract void hideUserIcon();

	public abstract void showLogoutButton();

	public abstract void onHelpClick();

	public void initPageState() {
		hideNewVersionIcon();
		refreshPageState();
	}

	public void refreshPageState() {
		// An empty session, also the default when none was ever saved, counts as logged out.
		if (TextUtils.isEmpty(AccountManager.getInstance(this).getSession())) {
			showLoginText();
			hideUserIcon();
		} else {
			hideLoginText();
			refreshAccountText();
			showUserIcon();
			showLogoutButton();
		}
	}

	public void checkNewVersion() {
		checkVersion(false);
	}

	public void retryUpdateCheck() {
		checkVersion(true);
	}

	/**
	 * A newer versionCode on the server shows the update dialog; a failed first check calls
	 * restartUpdateCheck.
	 */
	private void checkVersion(final boolean retry) {
		ServerApi.get(this, "/version", answer -> {
			if (answer == null) {
				// Only the first failure calls restartUpdateCheck; a failed retry just shows a
				// toast, so the retries end there.
				if (retry) {
					toast(R.string.update_check_failed);
				} else {
					restartUpdateCheck();
				}
			} else if (Integer.parseInt(answer.attributeValue("code")) > getPackageInfo().versionCode) {
				showNewVersion(answer);
			} else {
				toast(R.string.update_latest);
			}
		});
	}

	private void showNewVersion(Element answer) {
		// Kept for startUpdate and cancelUpdate, which the dialogs call later.
		downloadUrl = answer.attributeValue("url");
		// Only "true", in any case, makes the update mandatory.
		mandatory = Boolean.parseBoolean(answer.attributeValue("mandatory"));
		showNewVersionIcon();
		if (mandatory) {
			// The root element's text is the update description shown in the dialog.
			showMandatoryUpdateDialog(answer.getText());
		} else {
			showUpdateDialog(answer.getText());
		}
	}

	public void startUpdate() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
	}

	public void cancelUpdate() {
		// Declining a mandatory update closes every registered page and this one.
		if (mandatory) {
			screenClean();
		}
	}

	public void deleteCache() {
		// Clears the "cache" preferences first, then lets the subclass clear its account data.
		CacheManager.getInstance(this).clear();
		clearAccountCache();
		toast(R.string.cache_deleted);
	}

	public void openAbout() {
		startActivity(new Intent(this, NewOaAboutPage.class));
	}

	public void openSetting() {
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", getPackageName(), null)));
	}

	public void openAccountManager() {
		startActivity(new Intent(this, NewOaLoginPage.class));
	}

	public void openFeedback() {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
	}

	public void openHelp() {
		onHelpClick();
	}

	public String getAccountText() {
		return AccountManager.getInstance(this).getAccount();
	}

	public void stopService() {
		// Only tells the server; the locally saved session is left as it is.
		ServerApi.get(this, "/logout", null);
	}

	public void screenClean() {
		// Each registered page is finished before the list is cleared so that no finished activity
		// stays referenced.
		for (Activity page : pages) {
			page.finish();
		}
		pages.clear();
		finish();
	}

	private void toast(int text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
