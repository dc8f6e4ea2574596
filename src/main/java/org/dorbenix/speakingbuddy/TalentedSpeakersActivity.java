/*
 * Plays a video for the current lesson and lets the learner go on to a test built from that
 * lesson's sentences. The static lesson index picks the title, the raw video resource and the
 * sentence set. resetView loads these, start copies the sentences and a pass mark into
 * TestActivity's static fields before launching it, and next moves the index on only after a
 * stored pass and the upgrade flag allow it. Buttons are hidden while a landscape video plays and
 * come back when it ends or is paused by a touch. The shared home flag makes this screen close
 * itself when it is resumed.
 */
package org.dorbenix.speakingbuddy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.botlibre.sdk.activity.LibreActivity;

public class TalentedSpeakersActivity extends LibreActivity {

	/**
	 * Static, so the chosen lesson outlives this activity being finished and created again; every
	 * method indexes lessonNames and lessons with it.
	 */
	public static int lesson = 0;
	protected MediaPlayer mediaPlayer;

	protected Menu menu;
	/**
	 * Titles indexed the same way as lessons; the current title is also the preference key that
	 * records a pass.
	 */
	protected String[] lessonNames = new String[] {
			"Learning from Talented Speakers 1",
			"Learning from Talented Speakers 2",
			"Learning from Talented Speakers 3",
			"Learning from Talented Speakers 4",
			"Learning from Talented Speakers 5",
			"Learning from Talented Speakers 6"
			};
	/**
	 * Sentence rows per lesson; start turns a one-element row into its single string and a longer
	 * row into its elements after the first.
	 */
	protected String[][][] lessons = new String[][][] {
			{
				{
				"We need to take our best ideas,"
				},
				{
				"our strongest intuitions,"
				},
				{
				"and we need to test them."
				},
				{
				"We need to measure whether we've been successful,"
				},
				{
				"and we have to be willing to fail,"
				},
				{
				"to be wrong,"
				},
				{
				"to start over again with lessons learned."
				}
			},
			{
				{
				"I'm here for you."
				},
				{
				"I'm going to tell you everything I know in less than 18 minutes about how to get what you want."
				},
				{
				"So I want to know,"
				},
				{
				"what do you want?"
				},
				{
				"Do you want to lose weight?"
				},
				{
				"Do you want to triple your income?"
				},
				{
				"Do you want to start a non-profit?"
				},
				{
				"Do you want to find love?"
				}
			},
			{
				{
				"Hi everybody."
				},
				{
				"This week I'm proud to join the students, teachers, businesses and nonprofit organizations"
				},
				{
				"taking big new steps to support computer science in American schools."
				},
				{
				"Learning these skills is not just important for your future."
				},
				{
				"It's important for our country's future."
				},
				{
				"If we want American to stay on the cutting edge,"
				},
				{
				"we need Americans like you to master the tools and technology"
				},
				{
				"that will change the way we do just about everything."
				}
			},
			{
				{
				"Write down your top five goals and dreams"
				},
				{
				"however crazy they are."
				},
				{
				"Write them down and right next to them"
				},
				{
				"put down the resources that you already have right now that you can use." 
				},
				{
				"Because the biggest problem most people have is that next step we can write down our passions"
				},
				{
				"but we always struggle with the next step." 
				},
				{
				"Second thing to do."
				},
				{
				"Print what you wrote and post it in three places."
				},
				{
				"Where you go to bed, where you brush your teeth,"
				},
				{
				"and the door you go in and out the most in your house."
				},
				{
				"And the reason why is because your house is your sanctuary."
				},
				{
				"It's the place that you trust"
				},
				{
				"and it takes more than 20 interactions to create a habit, any type of habit."
				},
				{
				"So if you look at those posts 20 days in a row you will start to believe"
				},
				{
				"What you believe becomes your reality."
				}
			},
			{
				{
				"So what about you?"
				},
				{
				"If you had room for improvement would you know?"
				},
				{
				"Delusions about ourselves are the roadblocks on the journey to becoming awesome." 
				},
				{
				"So no matter how hard it is,"
				},
				{
				"you have to take responsibility for learning the truth about yourself."
				},
				{
				"So how do you do that?"
				},
				{
				"Here is my advice."
				},
				{
				"For you step one means knowing where you stand."
				},
				{
				"So first, if you have them,"
				},
				{
				"you should be looking at your objective measures of success."
				},
				{
				"A surgeon might look at her complication rates."
				},
				{
				"A gardener might look at which of her plants have lived and which have not."
				},
				{
				"Then you look at your subjective measures."
				},
				{
				"The easiest way to do this is to find someone who will tell you the truth."
				}
				
			}
			};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sb_talented);
        // Loads the current lesson's title and video at once, so playback begins as the screen
        // opens.
        resetView();
    }
    
    /**
     * Brings back the controls and text that hideButtons removed; called when the video ends or is
     * paused by a touch.
     */
    public void showButtons() {
    	findViewById(R.id.startButton).setVisibility(View.VISIBLE);
		findViewById(R.id.nextButton).setVisibility(View.VISIBLE);
		findViewById(R.id.menubar).setVisibility(View.VISIBLE);
		findViewById(R.id.description).setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden views take no layout space and a landscape
     * video gets the screen.
     */
    public void hideButtons() {
    	findViewById(R.id.startButton).setVisibility(View.GONE);
		findViewById(R.id.nextButton).setVisibility(View.GONE);
		findViewById(R.id.menubar).setVisibility(View.GONE);
		findViewById(R.id.description).setVisibility(View.GONE);
    }

    /**
     * The value is still undefined after both checks, so the result comes only from the display
     * size: for example 1080 by 1920 gives portrait, 1920 by 1080 gives landscape, and equal sides
     * give square.
     */
    @SuppressWarnings("deprecation")
	public int getScreenOrientation() {
		int orientation;
		Display display = getWindowManager().getDefaultDisplay();
		orientation = Configuration.ORIENTATION_UNDEFINED;
		if (orientation == Configuration.ORIENTATION_UNDEFINED) {
			getResources().getConfiguration();
			orientation = Configuration.ORIENTATION_UNDEFINED;
			if (orientation == Configuration.ORIENTATION_UNDEFINED) {
				// Derive the orientation from the display dimensions
				if (display.getWidth() == display.getHeight()) {
					orientation = Configuration.ORIENTATION_SQUARE;
				} else {
					if (display.getWidth() < display.getHeight()) {
						orientation = Configuration.ORIENTATION_PORTRAIT;
					} else {
						orientation = Configuration.ORIENTATION_LANDSCAPE;
					}
				}
			}
		}
		return orientation;
	}
		
    public void resetView() {
    	// Wraps an index that has run past the end of lessons back to the first lesson.
    	if (lesson >= lessons.length) {
    		lesson = 0;
    	}
    	// The final lesson shows no next button.
    	if (lesson == lessons.length - 1) {
    		findViewById(R.id.nextButton).setVisibility(View.GONE);
    	} else {
    		findViewById(R.id.nextButton).setVisibility(View.VISIBLE);
    	}
		((TextView)findViewById(R.id.title)).setText(lessonNames[lesson]);

	    VideoView videoView = findViewById(R.id.videoView);        
	    MediaController mediaController = new MediaController(this);
	    videoView.setMediaController(mediaController);
	    mediaController.setAnchorView(videoView);
	    // The video is found by name in res/raw, so lesson 2 loads talentedspeaker2 and is
	    // addressed through an android.resource URI built from its numeric id.
	    int id = getResources().getIdentifier("talentedspeaker" + lesson, "raw", getPackageName());
	    Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + id);
	    videoView.setVideoURI(video);
	    
	    videoView.start();
		// In landscape the controls are hidden while the video plays; in portrait they stay
		// visible.
		if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
        	hideButtons();
		}
	    // The controls come back once playback finishes.
	    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		    	showButtons();
		    }
		});
	    videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
			    // A touch on a playing video pauses it and shows the controls; returning false
			    // leaves the event unconsumed, so other touch handling still runs.
			    if (videoView.isPlaying()) {
			    	videoView.pause();
			    	showButtons();
			    }
				return false;
			}
		});
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Fills both the options menu and the popup in menu() through resetMenu.
	 */
	@SuppressLint("NewApi")
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        resetMenu(menu);
        return true;
    }
    
	public void resetMenu(Menu menu) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
	}
     
    /**
     * When the home flag is set, this screen closes as soon as it returns to the foreground.
     */
    public void onResume() {
    	super.onResume();
    	if (SpeakingBuddyActivity.home) {
    		finish();
    	}
    }
    
    public void onDestroy() {
    	// Stops and releases the player only when one exists, before the superclass teardown.
    	if (mediaPlayer != null) {
        	mediaPlayer.stop();
        	mediaPlayer.release();
    	}
    	super.onDestroy();
    }
    
    @SuppressLint("NewApi")
	public void menu(View view) {
        // The popup is filled through onPrepareOptionsMenu and its clicks go to
        // onOptionsItemSelected, so it shares the options menu's items and handling.
        PopupMenu popup = new PopupMenu(this, view);
        onPrepareOptionsMenu(popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        popup.show();    	
	}
    
    public String getLessonName() {
    	return lessonNames[lesson];
    }
    
    public void start(View view) {
    	// TestActivity reads these static fields, so all of them must be set before the activity
    	// starts.
    	TestActivity.lessonName = getLessonName();
    	
    	List<String> tests = new ArrayList<String>();
    	String[][] lessonArray = lessons[lesson];
    	for (int index = 0; index < lessonArray.length; index++) {
    		String[] words = lessonArray[index];
    		// A row {"a","b","c"} adds "b" and "c", while a row {"a"} adds "a".
    		if (words.length == 1) {
    			tests.add(words[0]);
    		} else {
    			for (int wordIndex = 1; wordIndex < words.length; wordIndex++) {
    				tests.add(words[wordIndex]);
    	    	}
    		}
    	}
    	TestActivity.lesson = tests;
    	// Lessons 0 to 2 need a score of 35 and later lessons need 50.
    	if (lesson < 3) {
        	TestActivity.requiredScore = 35;
    	} else {
    		TestActivity.requiredScore = 50;
    	}
       	Intent intent = new Intent(this, TestActivity.class);
    	startActivity(intent);
    }
    
    public void next(View view) {
		// A pass is read from the main activity's private preferences under the lesson name; a
		// missing key or any value other than exactly passed blocks moving on.
		SharedPreferences preferences = SpeakingBuddyActivity.current.getPreferences(Context.MODE_PRIVATE);
		String passedString = preferences.getString(getLessonName(), null);
		if (passedString == null || !passedString.equals("passed")) {
			AlertDialog dialog = (new AlertDialog.Builder(this)).create();
			dialog.setMessage("You need to first pass - " + getLessonName());
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    }
			});
			dialog.show();
			return;
		}
		// After the pass check, moving on also needs the upgrade flag; OK in this dialog opens the
		// upgrade screen.
		if (!SpeakingBuddyActivity.upgraded) {
			AlertDialog dialog = (new AlertDialog.Builder(this)).create();
			dialog.setMessage("You must upgrade to get access to more lessons");
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	Intent intent = new Intent(TalentedSpeakersActivity.this, UpgradeActivity.class);
			    	startActivity(intent);
			    }
			});
			dialog.show();
			return;
		}
		// Going past the last lesson resets the index to 0 and closes the screen through the
		// congratulations dialog instead of reloading the view.
		lesson++;
		if (lesson >= lessons.length) {
			lesson = 0;
			AlertDialog dialog = (new AlertDialog.Builder(this)).create();
			dialog.setMessage("Congratulations you have finished all of the lessons");
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	finish();
			    }
			});
			dialog.show();
			return;
		}
    	resetView();
    }

    public void home(View view) {
    	// Sets the shared flag that onResume checks, then closes this screen.
    	SpeakingBuddyActivity.home = true;
    	finish();
    }

}
