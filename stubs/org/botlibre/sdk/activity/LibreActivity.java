/*
 * Stand-in for the Bot Libre SDK's LibreActivity, which no registry here serves: the plain
 * Activity that the app's screens extend.
 */
package org.botlibre.sdk.activity;

import android.app.Activity;

public class LibreActivity extends Activity {
}
