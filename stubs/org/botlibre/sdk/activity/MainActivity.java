/*
 * Stand-in for the Bot Libre SDK's MainActivity, which no registry here serves: only the two
 * forms of log that the app calls, written to android.util.Log.
 */
package org.botlibre.sdk.activity;

import android.app.Activity;
import android.util.Log;

public class MainActivity {
	public static final String TAG = "SpeakingBuddy";

	public static void log(String message) {
		Log.i(TAG, message);
	}

	public static void log(String message, Exception exception, Activity activity) {
		Log.e(TAG, message + " - " + activity.getLocalClassName(), exception);
	}
}
