/*
 * Checks the home screen against feeds served by ShopServer: the progress bar and toast once the
 * feed loads, the banner gallery and its indicator, the bundled banners shown for an empty feed,
 * and what happens when the banner pictures or the whole server cannot be reached.
 */
package com.fenrotec.leshancar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.ShopServer;

public class HomeScreenTest extends AppTestBase {

	private static int resId(View image) {
		// Robolectric's shadow drawable reports the resource ID it was loaded from, which tells
		// the bundled images apart.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static void assertIndicatorFollows(MainActivity main) {
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		ImageSwitcher switcher = (ImageSwitcher) main.findViewById(R.id.switcher);
		// Selecting position 2 is expected to switch the indicator to pp3, the third image.
		gallery.setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(R.drawable.pp3, resId(switcher.getCurrentView()));
	}

	@Test
	public void startShowsProgressUntilTheFeedLoadsAndReadsVoiceSettings() {
		MainActivity main = open(MainActivity.class, null);
		// Progress is checked before runTasks, while the feed task is still queued.
		assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar1).getVisibility());
		main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).edit()
				.putString("iat_engine", "poi").putString("poi_province", "四川省").commit();
		// The voice settings are written first, so showIatDialog runs with them present; loading
		// is then still expected to finish normally.
		main.showIatDialog();
		runTasks();
		assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("获取数据成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedBannersAreDownloadedAndOpenTheFirstItemsPage() {
		MainActivity main = startMain();
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		// The feed is expected to give three banners, and the picture served for the third one is
		// expected to be 320 pixels wide.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(320, ((ImageView) gallery.getAdapter().getView(2, null, gallery)).getDrawable()
				.getIntrinsicWidth());
		assertIndicatorFollows(main);
		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		assertShows(HOST + "ad1.asp", next(main, ShowInfo.class));
	}

	@Test
	public void emptyFeedShowsBundledBanners() throws Exception {
		server.stop();
		File empty = File.createTempFile("catalogue", ".txt");
		// An empty catalogue makes the server answer a list with no items. The app is expected to
		// report success anyway and fall back to its bundled banners.
		server = new ShopServer(empty);
		MainActivity main = startMain();
		assertEquals("获取数据成功", ShadowToast.getTextOfLatestToast());
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		assertEquals(R.drawable.banner01, resId(gallery.getAdapter().getView(0, null, gallery)));
		assertIndicatorFollows(main);
	}

	@Test
	public void failedBannerDownloadLeavesTheGalleryEmpty() throws Exception {
		server.stop();
		File catalogue = File.createTempFile("catalogue", ".txt");
		// Three feed lines point to none.png, which is not expected beside the temporary file. The
		// feed parses, but each picture request gets a 404, and the gallery is expected to stay
		// empty.
		Files.writeString(catalogue.toPath(), "wap - none.png 1.asp\nwap - none.png 2.asp\nwap - none.png 3.asp");
		server = new ShopServer(catalogue);
		MainActivity main = startMain();
		assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(0, ((Gallery) main.findViewById(R.id.gallery)).getCount());
	}

	@Test
	public void unreachableFeedGivesFailureToast() {
		// With the server stopped and its proxy properties cleared, the feed request is expected
		// to fail.
		server.stop();
		MainActivity main = startMain();
		assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
	}
}
