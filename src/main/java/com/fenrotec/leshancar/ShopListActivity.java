/*
 * Shows shop pictures fetched in the background from a feed URL and opens a shop's page when one
 * is clicked. onCreate builds the view through createListView and then starts ShopListTask with
 * getUrl; subclasses override these two hooks. The task parses the feed and downloads every
 * picture into the shared pictures array. onPostExecute then stores the list and installs
 * PictureAdapter, which reads both, so pictures and webshoplist line up by position.
 */
package com.fenrotec.leshancar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 商家列表：后台读取 intent 中 "url" 的数据与图片，点击打开商家网页
 */
public class ShopListActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private AdapterView<? super BaseAdapter> listview;
	private WebShopList webshoplist;
	private Drawable[] pictures;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listview = createListView();
		listview.setOnItemClickListener(this);
		setContentView(listview);
		// The task starts last because onPostExecute sets the adapter on listview, which must
		// already exist.
		new ShopListTask().execute(getUrl());
	}

	protected AdapterView<? super BaseAdapter> createListView() {
		return new ListView(this);
	}

	protected String getUrl() {
		return getIntent().getStringExtra("url");
	}

	private class ShopListTask extends AsyncTask<String, Void, WebShopList> {

		@Override
		protected WebShopList doInBackground(String... strings) {
			// This runs off the main thread. A null list counts as a failed feed and leaves
			// pictures unset.
			WebShopList list = MainActivity.getWebShopList(strings[0]);
			if (list != null) {
				pictures = new Drawable[list.getAllItems().size()];
				for (int i = 0; i < pictures.length; i++) {
					String picurl = list.getItem(i).getPicurl();
					// Pictures are fetched one after another. A failed download leaves its slot
					// null, so that row shows an empty image while positions stay aligned.
					try (InputStream in = new URL(picurl).openStream()) {
						pictures[i] = Drawable.createFromStream(in, picurl);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(WebShopList result) {
			// No adapter is set, so the list stays empty.
			if (result == null) {
				Toast.makeText(ShopListActivity.this,
						"获取数据失败，请检查网络连接后重试",
						Toast.LENGTH_LONG).show();
				return;
			}
			webshoplist = result;
			listview.setAdapter(new PictureAdapter());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent info_intent = new Intent(this, ShowInfo.class);
		info_intent.putExtra("url", webshoplist.getItem(position).getTourl());
		startActivity(info_intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pictures.length;
		}

		@Override
		public Object getItem(int position) {
			return webshoplist.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call; convertView is never reused.
			ImageView imageview = new ImageView(ShopListActivity.this);
			imageview.setImageDrawable(pictures[position]);
			imageview.setAdjustViewBounds(true);
			imageview.setPadding(4, 4, 4, 4);
			return imageview;
		}
	}
}
