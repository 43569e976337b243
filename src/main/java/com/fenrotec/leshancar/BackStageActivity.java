/*
 * Shows one TextView with the number that LoginActivity stored under "phonenumber" in the
 * "data.db" preferences, or only the label if no number is stored.
 */
package com.fenrotec.leshancar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 后台页面：显示已登录的手机号码
 */
public class BackStageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("已登录：" + getSharedPreferences("data.db", Activity.MODE_APPEND)
				.getString("phonenumber", ""));
		setContentView(text);
	}
}
