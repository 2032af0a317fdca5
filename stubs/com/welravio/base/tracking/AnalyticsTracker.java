// Stand-in for the analytics service: logs the session start/stop and the events it is given.
package com.welravio.base.tracking;

import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {

	private static final String TAG = "AnalyticsTracker";

	private static AnalyticsTracker instance;

	public static AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public void start() {
		Log.i(TAG, "start");
	}

	public void stop() {
		Log.i(TAG, "stop");
	}

	public void track(String event) {
		Log.i(TAG, "track " + event);
	}
}
