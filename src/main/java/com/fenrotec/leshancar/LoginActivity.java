/*
 * Takes a phone number, saves it under "phonenumber" in the "data.db" preferences, and then
 * replaces itself with BackStageActivity, which reads the same key.
 */
package com.fenrotec.leshancar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 手机号码登录，号码存入偏好 "data.db"
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		phone = (EditText) findViewById(R.id.phone);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The input is trimmed, so a field of only spaces counts as empty: it is refused with a
		// toast and the screen stays open.
		String number = phone.getText().toString().trim();
		if (number.length() == 0) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		getSharedPreferences("data.db", Activity.MODE_APPEND).edit()
				.putString("phonenumber", number).commit();
		startActivity(new Intent(this, BackStageActivity.class));
		// Finishing here keeps the login screen off the back stack behind BackStageActivity.
		finish();
	}
}
