/*
 * Drives the semi-structured speaking test through its own screen. The tests pass a lesson after a
 * miss, meet the upgrade dialog before the second lesson, and finish the last lesson with a raffle
 * code drawn from the activity's codes.
 */
package org.dorbenix.speakingbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SemiStructuredTestActivityTest extends AppTest {
	static void hit(SemiStructuredTestActivity test, int times) {
		for (int count = 0; count < times; count++) {
			// Answers the current phrase exactly, lower-cased and with its full stops and commas
			// removed, so every call adds 10.
			answer(test, test.test.toLowerCase().replace(".", "").replace(",", ""));
		}
	}

	@Test
	public void sixHitsAfterAMissPassTheFirstLesson() throws Exception {
		SemiStructuredTestActivity test = click(launch().get(), R.id.semiStructuredButton);
		assertEquals("Semi-Structured Practice 1", text(test, R.id.title));
		assertTrue(Arrays.asList(SemiStructuredTestActivity.lessons[0]).contains(test.test));
		// A miss on the first answer: 0 - 5 gives -5. Five hits bring it to 45, which is still not
		// a pass. The sixth brings it to 55, which passes.
		answer(test, "all bark and a bite");
		assertEquals("score: -5", text(test, R.id.score));
		hit(test, 5);
		assertFalse(test.passed);
		hit(test, 1);
		assertEquals("score: 55", text(test, R.id.score));
		assertEquals("passed", passed("Semi-Structured Practice 1"));
		assertEquals("Next Lesson", text(test, R.id.startButton));
	}

	@Test
	public void nextLessonNeedsTheUpgrade() throws Exception {
		// Six hits give 60, enough for the first lesson.
		SemiStructuredTestActivity test = click(launch().get(), R.id.semiStructuredButton);
		hit(test, 6);
		test.findViewById(R.id.startButton).performClick();
		assertEquals("You must upgrade to get access to more lessons", dialogMessage());
		assertEquals(0, SemiStructuredTestActivity.lessonPosition);
		clickDialogOk();
		// Paying only after the dialog means the first refusal happens unpaid, while the purchase
		// on the upgrade screen then succeeds.
		setPaid(true);
		UpgradeActivity upgrade = (UpgradeActivity)open(shadowOf(test).getNextStartedActivity()).get();
		upgrade.findViewById(R.id.upgradeButton).performClick();
		assertTrue(upgrade.isFinishing());
		test.findViewById(R.id.startButton).performClick();
		assertEquals(1, SemiStructuredTestActivity.lessonPosition);
		// The second lesson restarts the test on the same screen with a new passing point, a zero
		// score and a phrase from lessons[1].
		assertEquals(95, TestActivity.requiredScore);
		assertEquals("The passing point is 95. Good luck!", text(test, R.id.description2));
		assertEquals("score: 0", text(test, R.id.score));
		assertTrue(Arrays.asList(SemiStructuredTestActivity.lessons[1]).contains(test.test));
	}

	@Test
	public void passingTheLastLessonGivesARaffleCode() throws Exception {
		setPaid(true);
		SemiStructuredTestActivity.lessonPosition = 3;
		// lessonPosition is static and is set before the screen opens, so the test starts on the
		// fourth lesson.
		SemiStructuredTestActivity test = click(launch().get(), R.id.semiStructuredButton);
		storePassed("Semi-Structured Practice 1");
		hit(test, 10);
		String raffle = ((TextView)shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString();
		// The code follows "code: ", which is six characters, so the substring begins six past the
		// match. The assertion message shows the code that was found.
		String code = raffle.substring(raffle.indexOf("code: ") + 6);
		assertTrue(code, Arrays.asList(SemiStructuredTestActivity.codes).contains(code));
		assertEquals("Finish", text(test, R.id.startButton));
		test.findViewById(R.id.startButton).performClick();
		assertTrue(test.isFinishing());
	}
}
