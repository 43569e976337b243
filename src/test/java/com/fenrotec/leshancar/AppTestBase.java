/*
 * Base for the Robolectric tests. Before each test it starts a ShopServer on the catalogue file,
 * queues AsyncTask work instead of running it, and makes HTTP access from the main looper thread
 * throw. Tests call runTasks to run the queued work and deliver its results. They step through
 * screens with open, next and assertShows, and stopServer undoes the server and proxy changes.
 */
package com.fenrotec.leshancar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.ShopServer;

/**
 * Starts the stand-in for each test and runs the app's AsyncTasks off the main thread when the test
 * says so. As on a device, network access from the main thread throws.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String HOST = "http://www.shopsearch.example/";
	/**
	 * Captured once, so the wrapper can delegate to it and stopServer can restore it; it honours
	 * the http.proxyHost and http.proxyPort properties that ShopServer sets.
	 */
	private static final ProxySelector PROXIES = ProxySelector.getDefault();
	ShopServer server;
	private final List<Runnable> tasks = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(new File("stubs/catalogue.txt"));
		// Background work is only added to tasks here; nothing runs until runTasks.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Connections consult the default ProxySelector before connecting, so this check
				// fires for any HTTP request made on the main thread.
				if (Looper.getMainLooper().isCurrentThread()) {
					throw new NetworkOnMainThreadException();
				}
				return PROXIES.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
		ProxySelector.setDefault(PROXIES);
	}

	void runTasks() {
		while (!tasks.isEmpty()) {
			// runAsync runs each task on a common-pool thread, so the proxy check passes, and join
			// waits for it. The loop re-reads the queue in case a run queued more work.
			CompletableFuture.runAsync(tasks.remove(0)).join();
		}
		// Idling the main looper then delivers the posted results, such as onPostExecute.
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
