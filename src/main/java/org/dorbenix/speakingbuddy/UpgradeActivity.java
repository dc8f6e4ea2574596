package org.dorbenix.speakingbuddy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.botlibre.sdk.activity.LibreActivity;

/**
 * Asks the app store for the upgrade that unlocks the lessons after the first.
 */
public class UpgradeActivity extends LibreActivity {
	public static final String UPGRADE = "upgrade";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_upgrade);
	}

	public void upgrade(View button) {
		if (AppStore.purchase(UPGRADE)) {
			SpeakingBuddyActivity.upgraded = true;
			finish();
		} else {
			((TextView)findViewById(R.id.description)).setText("The upgrade was not completed.");
		}
	}
}
