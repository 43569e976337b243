/*
 * Walks from the home screen to each secondary screen: the five category tiles and their shop
 * lists, the about tile, the street-shopping gallery and the fling gestures. Each step checks the
 * URL that the next screen receives or loads.
 */
package com.fenrotec.leshancar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {

	/**
	 * runTasks comes first, so the list's task has filled the adapter. The list is
	 * ShopListActivity's content view, which makes it the first child of android.R.id.content.
	 */
	private AdapterView<?> shopsOf(ShopListActivity shops) {
		runTasks();
		return (AdapterView<?>) ((ViewGroup) shops.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void tilesOpenTheirShopListsAndAShopsPage() {
		MainActivity main = startMain();
		int[] tiles = { R.id.mv1, R.id.mv2, R.id.mv3, R.id.mv4, R.id.mv5 };
		// These arrays are indexed together by tile: the snort each tile requests, the shop count
		// the catalogue gives for it, and the page of its first shop.
		String[] queries = { "pe", "shop&s_id=2", "shop&s_id=3", "shop&s_id=4", "shop&s_id=5" };
		int[] counts = { 2, 2, 1, 2, 1 };
		String[] pages = { "pe1", "shop21", "shop31", "shop41", "shop51" };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Intent intent = shadowOf(main).peekNextStartedActivity();
			assertEquals(HOST + "ad.asp?regid=7&snort=" + queries[i], intent.getStringExtra("url"));
			// The first four tiles are expected to pass flag_page 1 to 4. The fifth passes none,
			// so the default -1 comes back.
			assertEquals(i < 4 ? i + 1 : -1, intent.getIntExtra("flag_page", -1));
			ShopListActivity shops = next(main, ShopListActivity.class);
			AdapterView<?> list = shopsOf(shops);
			assertEquals(counts[i], list.getCount());
			assertNotNull(((ImageView) list.getAdapter().getView(0, null, list)).getDrawable());
			// A null view still reaches onItemClick, which opens the page of the item at that
			// position.
			list.performItemClick(null, 0, 0);
			assertShows(HOST + pages[i] + ".asp", next(shops, ShowInfo.class));
		}
	}

	@Test
	public void unreachableShopListGivesFailureToast() {
		MainActivity main = startMain();
		// The server is stopped after startMain, so the home feed has loaded and only the
		// shop-list request fails.
		server.stop();
		main.findViewById(R.id.mv2).performClick();
		shopsOf(next(main, ShopListActivity.class));
		assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutTileOpensTheAboutPage() {
		MainActivity main = startMain();
		main.findViewById(R.id.mv6).performClick();
		assertShows(HOST + "about.asp?regid=7", next(main, ShowInfo.class));
	}

	@Test
	public void streetShoppingShowsAllShopsInAGallery() {
		MainActivity main = startMain();
		main.findViewById(R.id.gallery_btn).performClick();
		ShopListActivity shops = next(main, GalleryShopListActivity.class);
		AdapterView<?> gallery = shopsOf(shops);
		assertTrue(gallery instanceof Gallery);
		// The expected 6 equals 2+1+2+1, the counts expected for s_id 2 to 5, because without s_id
		// the server matches every line whose snort is shop.
		assertEquals(6, gallery.getCount());
		// Position 1 is the second shop line, whose page is expected to be shop22.
		gallery.performItemClick(null, 1, 1);
		assertShows(HOST + "shop22.asp", next(shops, ShowInfo.class));
	}

	/**
	 * Sends down, move and up events 20 ms apart to MainActivity, moving horizontally by dx from
	 * x=200.
	 */
	private static void fling(MainActivity main, float dx) {
		long t = SystemClock.uptimeMillis();
		main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
	}

	@Test
	public void flingsOpenTheRecommendAndServicePages() {
		MainActivity main = startMain();
		fling(main, -150);
		assertShows(HOST + "game.asp?t=a", next(main, App_recommend.class));
		fling(main, 150);
		assertShows(HOST + "service.asp", next(main, App_recommend.class));
		fling(main, -100);
		// A 100-pixel left fling is expected to open nothing, unlike the 150-pixel one.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
