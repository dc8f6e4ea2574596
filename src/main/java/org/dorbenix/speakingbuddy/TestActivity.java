package org.dorbenix.speakingbuddy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.botlibre.sdk.activity.LibreActivity;

/**
 * Speaking test over the phrases of one lesson, taken in order. Each correct recognition adds 10
 * and each miss takes off 5. Reaching requiredScore passes the lesson.
 */
public class TestActivity extends LibreActivity {
	/**
	 * Set by the opening screen before this one starts.
	 */
	public static String lessonName;
	public static List<String> lesson;
	public static int requiredScore;

	protected int position = 0;
	protected int score = 0;
	protected String test = "";
	protected boolean passed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_test);
		((TextView)findViewById(R.id.title)).setText(lessonName);
		((TextView)findViewById(R.id.description2)).setText("The passing point is " + requiredScore + ". Good luck!");
		restart(null);
	}

	/**
	 * Before a pass, asks the speech recognizer for the phrase; the answer comes back to
	 * onActivityResult with request code 1. After a pass, the button reads Finish and closes.
	 */
	public void start(View view) {
		if (passed) {
			finish();
			return;
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, test);
		startActivityForResult(intent, 1);
	}

	public void restart(View view) {
		position = 0;
		score = 0;
		passed = false;
		test = lesson.get(position);
		((TextView)findViewById(R.id.test)).setText(test);
		((TextView)findViewById(R.id.testResult)).setText("");
		((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.WHITE);
		((Button)findViewById(R.id.startButton)).setText("Start");
		resetView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 1) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// A cancelled recognition leaves the score unchanged, but the test still moves on.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toLowerCase();
			// The phrases carry punctuation that the recognizer does not say.
			String required = test.toLowerCase().replace(".", "").replace(",", "").replace("?", "");
			if (text.equals(required)) {
				score += 10;
				((TextView)findViewById(R.id.testResult)).setText("I heard the correct phrase!");
				((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.GREEN);
			} else {
				score -= 5;
				((TextView)findViewById(R.id.testResult)).setText("Sorry, that did not sound right. I heard \"" + text + "\"");
				((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.RED);
			}
		}
		if (score >= requiredScore) {
			resetView();
			pass();
			return;
		}
		position = (position + 1) % lesson.size();
		test = lesson.get(position);
		((TextView)findViewById(R.id.test)).setText(test);
		resetView();
	}

	/**
	 * Shows the score. The phrase and the result are left as they are.
	 */
	public void resetView() {
		((TextView)findViewById(R.id.score)).setText("score: " + score);
	}

	/**
	 * Marks the lesson passed in the home screen's preferences, where the lesson screens read it.
	 */
	public void pass() {
		passed = true;
		((TextView)findViewById(R.id.testResult)).setText("Congratulations, you have passed!");
		((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.GREEN);
		((Button)findViewById(R.id.startButton)).setText("Finish");
		SharedPreferences.Editor editor = SpeakingBuddyActivity.current.getPreferences(MODE_PRIVATE).edit();
		editor.putString(lessonName, "passed");
		editor.commit();
	}
}
