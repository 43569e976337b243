package com.fenrotec.leshancar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.ShopServer;

/** Starts the stand-in for each test and runs the app's AsyncTasks when the test says so. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String HOST = "http://www.shopsearch.example/";
	ShopServer server;
	private final List<Runnable> tasks = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(new File("stubs/catalogue.txt"));
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	void runTasks() {
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	MainActivity startMain() {
		MainActivity main = open(MainActivity.class, null);
		runTasks();
		return main;
	}

	/** Checks that the activity started next is {@code type} and returns it, opened. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static void assertShows(String url, ShowInfo page) {
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
