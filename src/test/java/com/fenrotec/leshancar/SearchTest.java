/*
 * Types keywords and taps search, then expects a progress dialog, then the result page, a toast
 * and the dialog closed, with the server either up or stopped.
 */
package com.fenrotec.leshancar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

	private void search(boolean serverUp, String page, String toast) {
		MainActivity main = startMain();
		if (!serverUp) {
			// The server is stopped after startMain, so the home feed still loads and only the
			// search request fails.
			server.stop();
		}
		((EditText) main.findViewById(R.id.searchKeywords)).setText("red 车");
		main.findViewById(R.id.search_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		runTasks();
		assertShows(page, next(main, ShowInfo.class));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void searchOpensTheResultPageOfTheKeywords() {
		// The server's URLEncoder turns the space into + and 车 into UTF-8 percent escapes.
		search(true, HOST + "list.asp?key=red+%E8%BD%A6", "搜索请求发送成功，正在加载页面......");
	}

	@Test
	public void failedSearchOpensTheSite() {
		search(false, "http://shopsearch.example", "搜索请求发送失败，请检查网络连接后重试");
	}
}
