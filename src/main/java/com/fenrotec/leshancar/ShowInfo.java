/*
 * Shows a single WebView that loads the address given in the intent's "url" extra; the shop
 * screens open it, and App_recommend extends it.
 */
package com.fenrotec.leshancar;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 显示 intent 中 "url" 所指的网页
 */
public class ShowInfo extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showinfo);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
