/*
 * Walks TestActivity through both kinds of answer and through a cancelled answer. Correct answers
 * add 10, misses take off 5, and a cancel moves on without scoring. A pass at the required score
 * is stored under the lesson's name. Punctuation is ignored when matching, the phrases wrap around
 * at the end, and Restart clears everything.
 */
package org.dorbenix.speakingbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TestActivityTest extends AppTest {
	static int color(TestActivity test) {
		// setBackgroundColor gives the result view a ColorDrawable, so its color shows whether the
		// last answer was right.
		return ((ColorDrawable)test.findViewById(R.id.testResult).getBackground()).getColor();
	}

	@Test
	public void structuredPracticeTestPassesAtItsScore() throws Exception {
		StructuredActivity lesson = click(launch().get(), R.id.structuredButton);
		TestActivity test = click(lesson, R.id.startButton);
		assertEquals("Structured Practice 1", text(test, R.id.title));
		assertEquals("The passing point is 35. Good luck!", text(test, R.id.description2));
		assertEquals("The best preparation for tomorrow is doing your best today.", test.test);
		// Capitals do not matter and the full stop is not spoken: 0 + 10 gives 10, and the test
		// moves to the second phrase.
		answer(test, "The best preparation for tomorrow is doing your best today");
		assertEquals("score: 10", text(test, R.id.score));
		assertEquals(Color.GREEN, color(test));
		assertEquals("The secret of getting ahead is getting started.", test.test);
		answer(test, "the secret of getting a head");
		assertEquals("score: 5", text(test, R.id.score));
		assertEquals("Sorry, that did not sound right. I heard \"the secret of getting a head\"", text(test, R.id.testResult));
		assertEquals(Color.RED, color(test));
		// A cancel keeps the score at 5 but still moves on to the third phrase.
		answer(test, null);
		assertEquals("score: 5", text(test, R.id.score));
		assertEquals("Keep your eyes on the stars and your feet on the ground.", test.test);
		answer(test, "keep your eyes on the stars and your feet on the ground");
		answer(test, "if you can dream it you can do it");
		// The third and fourth answers bring the score to 25, which is still under 35, so nothing
		// is stored yet.
		assertNull(passed("Structured Practice 1"));
		answer(test, "always desire to learn something useful");
		// The fifth answer makes 35, which meets the passing point, so the lesson is stored and
		// Start becomes Finish.
		assertEquals("score: 35", text(test, R.id.score));
		assertEquals("passed", passed("Structured Practice 1"));
		assertEquals("Finish", text(test, R.id.startButton));
		test.findViewById(R.id.startButton).performClick();
		assertTrue(test.isFinishing());
	}

	@Test
	public void questionsPassWithoutTheirMarkAndTheLastPhraseLeadsToTheFirst() throws Exception {
		// Launching first sets SpeakingBuddyActivity.current, whose preferences pass() writes to.
		// The statics are set before the screen opens because onCreate reads them.
		launch();
		TestActivity.lessonName = "Questions";
		TestActivity.lesson = Arrays.asList("So I want to know,", "what do you want?");
		TestActivity.requiredScore = 35;
		TestActivity test = (TestActivity)open(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).get();
		answer(test, "so i want to know");
		answer(test, "what do you want");
		// Both phrases match once their comma and question mark are removed: 10 + 10 gives 20.
		// Then (1 + 1) % 2 wraps the position back to the first phrase.
		assertEquals("score: 20", text(test, R.id.score));
		assertEquals("So I want to know,", test.test);
		answer(test, "so i want to know");
		// The score is 30 at this point, still under 35, so Restart is tested on a lesson that has
		// not been passed.
		test.findViewById(R.id.restartButton).performClick();
		assertEquals("score: 0", text(test, R.id.score));
		assertEquals("So I want to know,", test.test);
		assertEquals("", text(test, R.id.testResult));
		assertFalse(test.passed);
	}
}
