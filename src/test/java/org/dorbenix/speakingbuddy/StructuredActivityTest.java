/*
 * Exercises the structured lessons. Tapping a sentence plays its recording. Each lesson shows
 * exactly its own sentence rows, however many rows the lesson before it used. Next is refused
 * until the current lesson is passed and, for a lesson past the first, until the upgrade is
 * bought. The last lesson closes with a congratulation.
 */
package org.dorbenix.speakingbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StructuredActivityTest extends AppTest {
	/**
	 * The fourteen sentence rows of the lesson layout, in order. The loops count and click only
	 * those that are visible.
	 */
	static final int[] sentences = {R.id.p0, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6,
		R.id.p7, R.id.p8, R.id.p9, R.id.p10, R.id.p11, R.id.p12, R.id.p13};

	@Test
	public void tappingASentencePlaysItsRecording() throws Exception {
		// Without media info for a data source, the shadow media player cannot play it. This
		// provider gives default info for any source.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		StructuredActivity lesson = click(launch().get(), R.id.structuredButton);
		assertEquals("If you can dream it, you can do it.", text(lesson, R.id.p4));
		lesson.findViewById(R.id.p4).performClick();
		assertEquals(R.raw.ifyoucandreamityoucandoit, shadowOf(lesson.mediaPlayer).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lesson.mediaPlayer).getState());
		// Every sentence of every lesson has its recording.
		for (lesson.lesson = 0; lesson.lesson < lesson.lessons.length; lesson.lesson++) {
			lesson.resetView();
			for (int id : sentences) {
				if (lesson.findViewById(id).getVisibility() == View.VISIBLE) {
					lesson.findViewById(id).performClick();
					assertNotEquals(0, shadowOf(lesson.mediaPlayer).getSourceResId());
				}
			}
		}
		// MainActivity.log writes under this tag, so an empty log means no playback logged an
		// error or message.
		assertTrue(ShadowLog.getLogsForTag("SpeakingBuddy").isEmpty());
	}

	@Test
	public void eachLessonShowsAllItsSentencesWhateverLessonCameBefore() throws Exception {
		StructuredActivity lesson = click(launch().get(), R.id.structuredButton);
		String[] pair = {"ship", "sheep"}, words = {"cat", "c", "a", "t"};
		String[][] mixed = {pair, words, pair, words, pair, words, pair, pair};
		String[][] sentencesOnTop = {{"one"}, {"two"}, {"three"}, {"four"}, pair, words, pair, pair};
		// Lessons of 14 and 10 rows follow shorter ones, so rows hidden by one lesson must come
		// back in the next. Rows with more than one string are not expected to show as sentences:
		// the mixed lesson shows none, and the one with four single-string rows on top shows four.
		lesson.lessons = new String[][][]{StructuredActivity.structuredLessons[2],
			StructuredActivity.structuredLessons[0], mixed, sentencesOnTop, StructuredActivity.structuredLessons[1]};
		// Names are replaced as well, so getLessonName labels a failing count with the synthetic
		// lesson it belongs to.
		lesson.lessonNames = new String[]{"9 rows", "14 rows", "mixed", "sentences on top", "10 rows"};
		int[] shown = {9, 14, 0, 4, 10};
		for (lesson.lesson = 0; lesson.lesson < shown.length; lesson.lesson++) {
			lesson.resetView();
			int visible = 0;
			for (int id : sentences) {
				visible += lesson.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			assertEquals(lesson.getLessonName(), shown[lesson.lesson], visible);
		}
	}

	@Test
	public void nextIsRefusedUntilPassedThenUntilUpgraded() throws Exception {
		StructuredActivity lesson = click(launch().get(), R.id.structuredButton);
		lesson.findViewById(R.id.nextButton).performClick();
		// The pass check comes first: with neither a pass nor the upgrade, the message asks for
		// the pass.
		assertEquals("You need to first pass - Structured Practice 1", dialogMessage());
		storePassed("Structured Practice 1");
		lesson.findViewById(R.id.nextButton).performClick();
		assertEquals("You must upgrade to get access to more lessons", dialogMessage());
		// Pressing OK on the upgrade dialog is what starts UpgradeActivity, which the next line
		// opens.
		clickDialogOk();
		UpgradeActivity upgrade = (UpgradeActivity)open(shadowOf(lesson).getNextStartedActivity()).get();
		upgrade.findViewById(R.id.upgradeButton).performClick();
		// The store is unpaid, so the purchase fails, the upgrade screen stays open, and the
		// lesson is left unchanged.
		assertEquals("The upgrade was not completed.", text(upgrade, R.id.description));
		assertFalse(upgrade.isFinishing());
		assertFalse(SpeakingBuddyActivity.upgraded);
		assertEquals("Structured Practice 1", text(lesson, R.id.title));
	}

	@Test
	public void paidNextShowsTheNextLessonAndTheLastCongratulates() throws Exception {
		setPaid(true);
		StructuredActivity lesson = click(launch().get(), R.id.structuredButton);
		storePassed("Structured Practice 1");
		lesson.findViewById(R.id.nextButton).performClick();
		assertEquals("Structured Practice 2", text(lesson, R.id.title));
		assertEquals("You can't cross the sea merely by standing and staring at the water.", text(lesson, R.id.p0));
		// The second lesson has fewer sentences, so row p10, which the first lesson used, is
		// hidden.
		assertEquals(View.GONE, lesson.findViewById(R.id.p10).getVisibility());
		storePassed("Structured Practice 2");
		storePassed("Structured Practice 3");
		// The first call moves to the third lesson. The second call, from the third lesson, finds
		// no lesson after it and shows the closing dialog.
		lesson.next(null);
		lesson.next(null);
		assertEquals("Congratulations you have finished all of the lessons", dialogMessage());
		assertFalse(lesson.isFinishing());
		clickDialogOk();
		assertTrue(lesson.isFinishing());
	}
}
