package org.dorbenix.speakingbuddy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.botlibre.sdk.activity.LibreActivity;

/**
 * The home screen. It opens the three practice sections, and its private preferences keep every
 * lesson stored as "passed".
 */
public class SpeakingBuddyActivity extends LibreActivity {
	/**
	 * The home screen whose preferences every other screen reads and writes.
	 */
	public static Activity current;
	/**
	 * Set by the Home buttons. Each screen above this one finishes as it resumes while it is set.
	 */
	public static boolean home = false;
	public static boolean upgraded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_main);
		current = this;
		upgraded = AppStore.isPurchased(UpgradeActivity.UPGRADE);
	}

	/**
	 * Home has been reached, so the unwinding stops here.
	 */
	public void onResume() {
		super.onResume();
		home = false;
	}

	public void structured(View button) {
		startActivity(new Intent(this, StructuredActivity.class));
	}

	public void semiStructured(View button) {
		startActivity(new Intent(this, SemiStructuredTestActivity.class));
	}

	public void talentedSpeakers(View button) {
		startActivity(new Intent(this, TalentedSpeakersActivity.class));
	}
}
