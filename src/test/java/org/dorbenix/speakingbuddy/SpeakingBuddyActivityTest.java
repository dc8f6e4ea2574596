/*
 * Checks the home screen: its three buttons open the three sections, the Home flag unwinds every
 * screen above it until it resumes, and a lesson's menu button shows its popup.
 */
package org.dorbenix.speakingbuddy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

public class SpeakingBuddyActivityTest extends AppTest {
	@Test
	public void launcherOpensEachSection() throws Exception {
		Activity home = launch().get();
		assertSame(home, SpeakingBuddyActivity.current);
		// False because @Before made the store unpaid and onCreate reads it.
		assertFalse(SpeakingBuddyActivity.upgraded);
		assertTrue(click(home, R.id.structuredButton) instanceof StructuredActivity);
		assertTrue(click(home, R.id.semiStructuredButton) instanceof SemiStructuredTestActivity);
		assertTrue(click(home, R.id.talentedSpeakersButton) instanceof TalentedSpeakersActivity);
	}

	@Test
	public void homeUnwindsToTheHomeScreen() throws Exception {
		ActivityController<Activity> home = launch();
		Activity lesson = click(home.get(), R.id.structuredButton);
		// Stopping the home screen stands for a screen covering it, so it does not resume and
		// clear the flag during the next clicks.
		home.pause().stop();
		lesson.findViewById(R.id.homeButton).performClick();
		assertTrue(lesson.isFinishing());
		// A screen that resumes while the flag is set closes too, until the home screen clears it.
		assertTrue(click(home.get(), R.id.talentedSpeakersButton).isFinishing());
		// Only the home screen's own onResume clears the flag, and after that new screens stay
		// open.
		home.restart().resume();
		assertFalse(SpeakingBuddyActivity.home);
		assertFalse(click(home.get(), R.id.talentedSpeakersButton).isFinishing());
	}

	@Test
	public void menuOpensThePopup() throws Exception {
		Activity lesson = click(launch().get(), R.id.talentedSpeakersButton);
		lesson.findViewById(R.id.menuButton).performClick();
		assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
	}
}
