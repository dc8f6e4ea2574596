/*
 * Covers the video lessons. Each lesson loads its own video resource and starts a speaking test
 * with its own phrases and passing point. Next needs the current lesson to be passed. In landscape
 * the controls stay hidden until the video is touched or ends.
 */
package org.dorbenix.speakingbuddy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class TalentedSpeakersActivityTest extends AppTest {
	static String video(Activity activity) {
		// Reads the URI that the activity gave its VideoView, which names a raw resource of the
		// app's package.
		return shadowOf((VideoView)activity.findViewById(R.id.videoView)).getVideoURIString();
	}

	@Test
	public void opensOnTheFirstLessonAndStartsItsTest() throws Exception {
		TalentedSpeakersActivity lesson = click(launch().get(), R.id.talentedSpeakersButton);
		assertEquals("Learning from Talented Speakers 1", text(lesson, R.id.title));
		assertEquals("android.resource://org.dorbenix.speakingbuddy/" + R.raw.talentedspeaker0, video(lesson));
		TestActivity test = click(lesson, R.id.startButton);
		assertEquals("Learning from Talented Speakers 1", TestActivity.lessonName);
		// The test screen is set up through TestActivity's static fields before it starts, so
		// those fields show what this lesson handed over.
		assertEquals(7, TestActivity.lesson.size());
		assertEquals("We need to take our best ideas,", test.test);
		assertEquals(35, TestActivity.requiredScore);
		// The lesson index is static, so setting it and redrawing switches lessons without passing
		// each one. The fourth lesson asks for 50.
		TalentedSpeakersActivity.lesson = 3;
		lesson.resetView();
		click(lesson, R.id.startButton);
		assertEquals(50, TestActivity.requiredScore);
	}

	@Test
	public void nextNeedsThePassThenShowsTheNextVideo() throws Exception {
		// Paid, so after the pass, the only refusal left is the missing pass.
		setPaid(true);
		TalentedSpeakersActivity lesson = click(launch().get(), R.id.talentedSpeakersButton);
		lesson.findViewById(R.id.nextButton).performClick();
		assertEquals("You need to first pass - Learning from Talented Speakers 1", dialogMessage());
		storePassed("Learning from Talented Speakers 1");
		lesson.findViewById(R.id.nextButton).performClick();
		assertEquals("Learning from Talented Speakers 2", text(lesson, R.id.title));
		assertEquals("android.resource://org.dorbenix.speakingbuddy/" + R.raw.talentedspeaker1, video(lesson));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeHidesTheControlsUntilATouchOrTheEnd() throws Exception {
		TalentedSpeakersActivity lesson = click(launch().get(), R.id.talentedSpeakersButton);
		View videoView = lesson.findViewById(R.id.videoView);
		assertEquals(View.GONE, lesson.findViewById(R.id.startButton).getVisibility());
		assertEquals(View.GONE, lesson.findViewById(R.id.menubar).getVisibility());
		long now = SystemClock.uptimeMillis();
		// A touch down at one point is enough to show the controls: obtain takes the down time,
		// event time, action, x, y and meta state.
		videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, lesson.findViewById(R.id.startButton).getVisibility());
		// Redrawing hides Next again in landscape, so it is the end of the video that shows it
		// next.
		lesson.resetView();
		assertEquals(View.GONE, lesson.findViewById(R.id.nextButton).getVisibility());
		shadowOf((VideoView)videoView).getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, lesson.findViewById(R.id.nextButton).getVisibility());
		assertEquals(View.VISIBLE, lesson.findViewById(R.id.menubar).getVisibility());
	}
}
