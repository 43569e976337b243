/*
 * Keeps ShopListActivity's loading and click handling, but shows every shop in a Gallery and
 * builds its own snort=shop URL instead of reading the intent.
 */
package com.fenrotec.leshancar;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

/**
 * 逛街：全部商家的图片画廊
 */
public class GalleryShopListActivity extends ShopListActivity {

	@Override
	protected AdapterView<? super BaseAdapter> createListView() {
		return new Gallery(this);
	}

	@Override
	protected String getUrl() {
		return getString(R.string.commen_url) + "?regid="
				+ getString(R.string.regid) + "&snort=shop";
	}
}
