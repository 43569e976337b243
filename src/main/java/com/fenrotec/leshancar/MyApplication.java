/*
 * Tracks every live activity through lifecycle callbacks and exposes itself as a static instance,
 * so exit() can finish them all. Only the created and destroyed events change the list, and
 * tracking starts only once onCreate has registered the callbacks.
 */
package com.fenrotec.leshancar;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，exit() 关闭全部界面
 */
public class MyApplication extends Application implements
		Application.ActivityLifecycleCallbacks {
	/**
	 * Null until the application's onCreate has run.
	 */
	private static MyApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(this);
	}

	public void exit() {
		// Iterates a copy, so removals by onActivityDestroyed during the loop cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
