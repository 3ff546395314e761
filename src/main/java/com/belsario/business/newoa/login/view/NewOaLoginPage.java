/*
 * Login screen: it checks that both fields are filled in, sends them to the server and, on
 * success, stores the session and school details and opens the main page in a new task. The
 * account field is prefilled from AccountCache, while a successful login writes to AccountManager.
 */
package com.belsario.business.newoa.login.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.newoa.main.view.NewOaMainPage;
import com.belsario.common.account.AccountCache;
import com.belsario.core.data.AccountManager;
import com.belsario.core.data.ServerApi;
import com.belsario.core.util.AppInfo;

public class NewOaLoginPage extends Activity implements View.OnClickListener {

	private EditText accountText;
	private EditText passwordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_page_login);
		accountText = (EditText) findViewById(R.id.et_login_account);
		passwordText = (EditText) findViewById(R.id.et_login_password);
		accountText.setText(AccountCache.getInstance(this).getAccount());
		findViewById(R.id.bt_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The account is trimmed but the password is sent exactly as typed.
		final String account = accountText.getText().toString().trim();
		String password = passwordText.getText().toString();
		if (account.isEmpty() || password.isEmpty()) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Uri.encode keeps characters such as & or = in the password from breaking the query
		// string.
		ServerApi.get(this, "/login?account=" + Uri.encode(account) + "&password="
				+ Uri.encode(password), answer -> {
			// null covers network errors, non-200 answers and unparsable XML alike.
			if (answer == null) {
				Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			AccountManager.getInstance(this).saveLoginInfo(account,
					answer.attributeValue("usertype"), answer.attributeValue("session"));
			AppInfo.setSchool(this, answer.attributeValue("school"), answer.attributeValue("website"));
			// Clearing the task means Back from the main page does not return to this login
			// screen.
			startActivity(new Intent(this, NewOaMainPage.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		});
	}
}
