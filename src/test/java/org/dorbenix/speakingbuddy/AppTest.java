/*
 * Base for all the test classes here. Each test starts the app from its launcher intent and then
 * follows, screen by screen, the intents the app starts. Along the way it answers the speech
 * recognizer and the dialogs itself. A @Before step clears static state that outlives any one
 * activity. open and click turn a started intent into a running activity. The remaining helpers
 * read or write the home screen's preferences, which is where passes are kept.
 */
package org.dorbenix.speakingbuddy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the launcher does and follows the intents that its screens start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static fields keep their values no matter how many activities are built, so each test starts
	 * on the first lesson, with no Home unwinding pending and an unpaid store.
	 */
	@Before
	public void resetStaticState() throws Exception {
		SpeakingBuddyActivity.home = false;
		TalentedSpeakersActivity.lesson = 0;
		SemiStructuredTestActivity.lessonPosition = 0;
		setPaid(false);
	}

	/**
	 * Sets the app store stand-in's answer, which the app itself never changes.
	 */
	static void setPaid(boolean paid) throws Exception {
		// paid is a private static field, so it needs setAccessible, and setBoolean takes null as
		// its receiver. Both isPurchased and purchase return this value.
		Field field = AppStore.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.setBoolean(null, paid);
	}

	static ActivityController<Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name an explicit class.
		// The cast to T is unchecked, so a caller expecting a different screen fails at its own
		// assignment. setup() runs the lifecycle through resume, so the views are ready.
		Class<T> type = (Class<T>)Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Clicks a view and opens the screen that the click started.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// Taking the next started intent removes it from the queue, so each started screen is
		// opened only once. A click that starts nothing returns null.
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : (T)open(started).get();
	}

	/**
	 * Presses Start and answers as the speech recognizer, or cancels it when heard is null.
	 */
	static void answer(Activity test, String heard) {
		test.findViewById(R.id.startButton).performClick();
		Intent asked = shadowOf(test).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// With heard null, this is still a one-element list. That is harmless, because
		// TestActivity reads the results only on RESULT_OK.
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
		shadowOf(test).receiveResult(asked, heard == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
	}

	static String text(Activity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	static String passed(String lessonName) {
		return SpeakingBuddyActivity.current.getPreferences(Context.MODE_PRIVATE).getString(lessonName, null);
	}

	static void storePassed(String lessonName) {
		SpeakingBuddyActivity.current.getPreferences(Context.MODE_PRIVATE).edit().putString(lessonName, "passed").commit();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void clickDialogOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs whatever the click posted, such as a started screen or a
		// finish, before the caller checks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
