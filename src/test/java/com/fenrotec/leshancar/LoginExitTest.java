/*
 * Covers logging in and exiting. An empty number is refused; a saved number opens
 * BackStageActivity and afterwards sends the home login button straight there; two back presses
 * finish every screen, delete the database and clear the stored number.
 */
package com.fenrotec.leshancar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrotec.leshancar.entity.DbOpenHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginExitTest extends AppTestBase {

	@Test
	public void loginSavesTheNumberAndOpensTheBackStage() {
		MainActivity main = startMain();
		main.findViewById(R.id.login_btn).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		login.findViewById(R.id.login).performClick();
		// With an empty field the toast appears and the login screen stays open.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		((EditText) login.findViewById(R.id.phone)).setText("13800138000");
		login.findViewById(R.id.login).performClick();
		assertTrue(login.isFinishing());
		BackStageActivity backStage = next(login, BackStageActivity.class);
		TextView shown = (TextView) ((ViewGroup) backStage.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown.getText().toString().contains("13800138000"));
		main.findViewById(R.id.login_btn).performClick();
		// Once a number is stored, the home login button is expected to toast and open
		// BackStageActivity instead of the login screen.
		assertEquals("你已经登陆！", ShadowToast.getTextOfLatestToast());
		next(main, BackStageActivity.class);
	}

	@Test
	public void backTwiceDeletesTheDataAndFinishesEveryScreen() {
		MainActivity main = startMain();
		SharedPreferences login = main.getSharedPreferences("data.db", Context.MODE_PRIVATE);
		login.edit().putString("phonenumber", "13800138000").commit();
		// Opening the database writable creates the file, so the test can later check that exiting
		// deletes it.
		new DbOpenHelper(main, "db").getWritableDatabase().close();
		File db = main.getDatabasePath("db");
		assertTrue(db.exists());
		// A second live activity lets the test check that exiting also finishes screens other than
		// MainActivity.
		LoginActivity other = open(LoginActivity.class, null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
		assertFalse(db.exists());
		// The default "haha" comes back only if exiting removed the phonenumber key.
		assertEquals("haha", login.getString("phonenumber", "haha"));
	}
}
