/*
 * Configures the inherited teaching screen with three fixed sets of sentences and their display
 * names. The arrays are stored in the parent's lessonNames and lessons fields before
 * super.onCreate, so the inherited setup runs with them. The description text is set afterwards.
 */
package org.dorbenix.speakingbuddy;

import android.os.Bundle;
import android.widget.TextView;

public class StructuredActivity extends TeachingActivity {
	
	/**
	 * Display names indexed in step with structuredLessons.
	 */
	static String[] structuredLessonNames = new String[]{
		"Structured Practice 1",
		"Structured Practice 2",
		"Structured Practice 3"};
	
	/**
	 * Three sets of 14, 10 and 9 entries; each entry is a one-element array holding a single
	 * sentence.
	 */
	static String[][][] structuredLessons = new String[][][]{
		new String[][]{ 
			{"The best preparation for tomorrow is doing your best today."},
			{"The secret of getting ahead is getting started."},
			{"In order to succeed, we must first believe that we can."},
			{"Keep your eyes on the stars and your feet on the ground."},
			{"If you can dream it, you can do it."},
			{"Always desire to learn something useful."},
			{"To be a good loser is to learn how to win."},
			{"You will never win if you never begin."},
			{"The purpose of our life is to be happy."},
			{"There is nothing stronger in the world than gentleness."},
			{"Live your beliefs and you can turn the world around."},
			{"It's never too late to be what you might have been."},
			{"The way to get started is to quit talking and begin doing."},
			{"Change your thoughts and you change your world."}},
		new String[][]{ 
			{"You can't cross the sea merely by standing and staring at the water."}, 
			{"It doesn't matter how slowly you go as long as you do not stop."}, 
			{"You are never too old to set another goal or to dream a new dream."}, 
			{"It always seems impossible until it's done."}, 
			{"Happiness is the natural flower of duty."}, 
			{"From a small seed a mighty trunk may grow."}, 
			{"It is in your moments of decision that your destiny is shaped."}, 
			{"Setting goals is the first step in turning the invisible into the visible."}, 
			{"Be gentle to all and stern with yourself."}, 
			{"I can't change the direction of the wind but I can adjust my sails to always reach my destination."}},
		new String[][]{ 
			{"The only way to discover the limits of the possible is to go beyond them into the impossible."},
			{"Shoot for the moon, and even if you miss, you will still be among the stars."}, 
			{"Problems are not stop signs. They are guidelines."}, 
			{"Aim for the moon. If you miss it, you might hit a star."}, 
			{"Set your goals high, and don't stop till you get there."}, 
			{"You have to learn the rules of the game, and then you have to play better than anyone else."},
			{"We should not give up, and we should not allow the problem to defeat us."},
			{"The will to succeed is important but what's more important is the will to prepare."}, 
			{"Walking with a friend in the dark is better than walking alone in the light."}}};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		lessonNames = StructuredActivity.structuredLessonNames;
		lessons = StructuredActivity.structuredLessons;
		// The description text is set after this call, replacing whatever the inherited creation
		// left in that view.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.description)).setText("Click on each sentence to listen.");
	}
}
