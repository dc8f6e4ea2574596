/*
 * Shows one lesson at a time from a table of rows of phrases or words, plays a recorded sound for
 * whichever entry is clicked, and moves on to a test or to the next lesson. resetView lays out the
 * lesson at the current index by choosing, for each row, a single phrase button, a two-button pair
 * or a row of up to five word buttons. The click handlers read the same table at that index and
 * pass the entry to play, which maps the text to a raw sound resource. start flattens the lesson
 * into exercises and hands them to TestActivity through its static fields. next advances only when
 * checkPassed finds the lesson recorded as passed and the app upgraded, and a static home flag on
 * SpeakingBuddyActivity lets home and onResume finish this activity.
 */
package org.dorbenix.speakingbuddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.botlibre.sdk.activity.LibreActivity;
import org.botlibre.sdk.activity.MainActivity;

public class TeachingActivity extends LibreActivity {
	/**
	 * Index into lessons and lessonNames of the lesson on screen; resetView and next wrap it back
	 * to 0 once it reaches lessons.length.
	 */
	protected int lesson = 0;
	
	/**
	 * Indexed as [lesson][row][entry]: a row of length 1 holds one phrase, a row of length 2 a
	 * pair, and any other row at least four words, with a fifth shown when present. It must be set
	 * before onCreate, since resetView reads its length at once.
	 */
	protected String[][][] lessons;
	/**
	 * Name of each lesson, parallel to lessons by index; it fills the title and, through
	 * getLessonName, is the preferences key that checkPassed looks up.
	 */
	protected String[] lessonNames;
	
	protected Menu menu;
	/**
	 * Player for the last clip started; play stops and releases it before creating the next one,
	 * and onDestroy releases it.
	 */
	protected MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// The layout must be in place before resetView, which looks up every lesson view by id.
		setContentView(R.layout.sb_lesson);
		resetView();
	}
	
	public void resetView() {
		// Wraps an out-of-range index to the first lesson rather than failing on the array reads
		// below.
		if (this.lesson >= this.lessons.length) {
			this.lesson = 0;
		}
		// No next button on the last lesson; with 3 lessons it is hidden at index 2.
		if (this.lesson == this.lessons.length - 1) {
			this.findViewById(R.id.nextButton).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.nextButton).setVisibility(View.VISIBLE);
		}
		String[][] lesson = this.lessons[this.lesson];
        ((TextView)this.findViewById(R.id.title)).setText(lessonNames[this.lesson]);
		// The first row decides the mode of the whole top half: one entry means rows 0 to 3 each
		// show only their first entry on p0 to p3, and every word and pair layout of those rows is
		// hidden.
		if (lesson[0].length == 1) {
	        this.findViewById(R.id.layout0).setVisibility(View.GONE);
	        this.findViewById(R.id.layout1).setVisibility(View.GONE);
	        this.findViewById(R.id.layout2).setVisibility(View.GONE);
	        this.findViewById(R.id.layout3).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp0).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp1).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp2).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp3).setVisibility(View.GONE);
	        this.findViewById(R.id.p0).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.p1).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.p2).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.p3).setVisibility(View.VISIBLE);
	        ((Button)this.findViewById(R.id.p0)).setText(lesson[0][0]);
	        ((Button)this.findViewById(R.id.p1)).setText(lesson[1][0]);
	        ((Button)this.findViewById(R.id.p2)).setText(lesson[2][0]);
	        ((Button)this.findViewById(R.id.p3)).setText(lesson[3][0]);
		} else {
			// Otherwise each of rows 0 to 3 is laid out on its own: exactly two entries use the
			// pair layout, and any other count uses the word row, which reads indices 0 to 3 and
			// so needs at least four entries.
			if (lesson[0].length == 2) {
		        this.findViewById(R.id.layout0).setVisibility(View.GONE);
		        this.findViewById(R.id.layoutpp0).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp00)).setText(lesson[0][0]);
		        ((Button)this.findViewById(R.id.pp01)).setText(lesson[0][1]);
			} else {
		        this.findViewById(R.id.layout0).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.layoutpp0).setVisibility(View.GONE);
		        ((Button)this.findViewById(R.id.b00)).setText(lesson[0][0]);
		        ((Button)this.findViewById(R.id.b01)).setText(lesson[0][1]);
		        this.findViewById(R.id.b02).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.b03).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.b02)).setText(lesson[0][2]);
		        ((Button)this.findViewById(R.id.b03)).setText(lesson[0][3]);
		        // A four-word row hides the fifth button; with five or more entries only index 4
		        // is added, so a sixth entry never appears.
		        if (lesson[0].length < 5) {
			        this.findViewById(R.id.b04).setVisibility(View.GONE);
		        } else {
			        this.findViewById(R.id.b04).setVisibility(View.VISIBLE);
			        ((Button)this.findViewById(R.id.b04)).setText(lesson[0][4]);
		        }
			}
			// Row 1 follows the same pair-or-word rule as row 0, independent of how row 0 was laid
			// out.
			if (lesson[1].length == 2) {
				this.findViewById(R.id.layout1).setVisibility(View.GONE);
				this.findViewById(R.id.layoutpp1).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp10)).setText(lesson[1][0]);
		        ((Button)this.findViewById(R.id.pp11)).setText(lesson[1][1]);
			} else {
		        this.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.layoutpp1).setVisibility(View.GONE);
		        ((Button)this.findViewById(R.id.b10)).setText(lesson[1][0]);
		        ((Button)this.findViewById(R.id.b11)).setText(lesson[1][1]);
		        this.findViewById(R.id.b12).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.b13).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.b12)).setText(lesson[1][2]);
		        ((Button)this.findViewById(R.id.b13)).setText(lesson[1][3]);
		        if (lesson[1].length < 5) {
			        this.findViewById(R.id.b14).setVisibility(View.GONE);
		        } else {
			        this.findViewById(R.id.b14).setVisibility(View.VISIBLE);
			        ((Button)this.findViewById(R.id.b14)).setText(lesson[1][4]);
		        }
			}
			if (lesson[2].length == 2) {
		        this.findViewById(R.id.layout2).setVisibility(View.GONE);
		        this.findViewById(R.id.layoutpp2).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp20)).setText(lesson[2][0]);
		        ((Button)this.findViewById(R.id.pp21)).setText(lesson[2][1]);
			} else {
		        this.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.layoutpp2).setVisibility(View.GONE);
		        ((Button)this.findViewById(R.id.b20)).setText(lesson[2][0]);
		        ((Button)this.findViewById(R.id.b21)).setText(lesson[2][1]);
		        this.findViewById(R.id.b22).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.b23).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.b22)).setText(lesson[2][2]);
		        ((Button)this.findViewById(R.id.b23)).setText(lesson[2][3]);
		        if (lesson[2].length < 5) {
			        this.findViewById(R.id.b24).setVisibility(View.GONE);
		        } else {
			        this.findViewById(R.id.b24).setVisibility(View.VISIBLE);
			        ((Button)this.findViewById(R.id.b24)).setText(lesson[2][4]);
		        }
			}
			if (lesson[3].length == 2) {
		        this.findViewById(R.id.layout3).setVisibility(View.GONE);
		        this.findViewById(R.id.layoutpp3).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp30)).setText(lesson[3][0]);
		        ((Button)this.findViewById(R.id.pp31)).setText(lesson[3][1]);
			} else {
		        this.findViewById(R.id.layout3).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.layoutpp3).setVisibility(View.GONE);
		        ((Button)this.findViewById(R.id.b30)).setText(lesson[3][0]);
		        ((Button)this.findViewById(R.id.b31)).setText(lesson[3][1]);
		        this.findViewById(R.id.b32).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.b33).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.b32)).setText(lesson[3][2]);
		        ((Button)this.findViewById(R.id.b33)).setText(lesson[3][3]);
		        if (lesson[3].length < 5) {
			        this.findViewById(R.id.b34).setVisibility(View.GONE);
		        } else {
			        this.findViewById(R.id.b34).setVisibility(View.VISIBLE);
			        ((Button)this.findViewById(R.id.b34)).setText(lesson[3][4]);
		        }
			}
	        // The single-phrase buttons of the top half are hidden because its rows now use pair
	        // or word layouts.
	        this.findViewById(R.id.p0).setVisibility(View.GONE);
	        this.findViewById(R.id.p1).setVisibility(View.GONE);
	        this.findViewById(R.id.p2).setVisibility(View.GONE);
	        this.findViewById(R.id.p3).setVisibility(View.GONE);
		}
		// Row 4 decides the bottom half the same way: one entry switches rows 4 onward to single
		// phrases on p4 and up, so the lesson needs at least eight rows here.
		if (lesson[4].length == 1) {
	        this.findViewById(R.id.layout4).setVisibility(View.GONE);
	        this.findViewById(R.id.layout5).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp4).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp5).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp6).setVisibility(View.GONE);
	        this.findViewById(R.id.layoutpp7).setVisibility(View.GONE);
	        this.findViewById(R.id.p4).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.p5).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.p6).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.p7).setVisibility(View.VISIBLE);
	        ((Button)this.findViewById(R.id.p4)).setText(lesson[4][0]);
	        ((Button)this.findViewById(R.id.p5)).setText(lesson[5][0]);
	        ((Button)this.findViewById(R.id.p6)).setText(lesson[6][0]);
	        ((Button)this.findViewById(R.id.p7)).setText(lesson[7][0]);
	        // p8 and p9 appear one by one as rows exist: a ten-row lesson shows p4 to p9, a
	        // nine-row lesson p4 to p8.
	        if (lesson.length > 8) {
		        this.findViewById(R.id.p8).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.p8)).setText(lesson[8][0]);
	        } else {
		        this.findViewById(R.id.p8).setVisibility(View.GONE);
	        }
	        if (lesson.length > 9) {
		        this.findViewById(R.id.p9).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.p9)).setText(lesson[9][0]);
	        } else {
		        this.findViewById(R.id.p9).setVisibility(View.GONE);
	        }
	        // p10 to p13 appear together and only when the lesson has exactly fourteen rows; at
	        // eleven to thirteen rows they stay hidden along with every row past 9.
	        if (lesson.length == 14) {
		        this.findViewById(R.id.p10).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.p11).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.p12).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.p13).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.p10)).setText(lesson[10][0]);
		        ((Button)this.findViewById(R.id.p11)).setText(lesson[11][0]);
		        ((Button)this.findViewById(R.id.p12)).setText(lesson[12][0]);
		        ((Button)this.findViewById(R.id.p13)).setText(lesson[13][0]);
	        } else {
		        this.findViewById(R.id.p10).setVisibility(View.GONE);
		        this.findViewById(R.id.p11).setVisibility(View.GONE);
		        this.findViewById(R.id.p12).setVisibility(View.GONE);
		        this.findViewById(R.id.p13).setVisibility(View.GONE);
	        }
		} else {
	        // Mixed mode hides the single-phrase buttons of the bottom half, and p0-p3 too unless the
	        // top half shows its rows on them, and lays rows 4 and 5 out as pairs or word rows.
	        this.findViewById(R.id.layout4).setVisibility(View.VISIBLE);
	        this.findViewById(R.id.layout5).setVisibility(View.VISIBLE);
	        if (lesson[0].length != 1) {
		        this.findViewById(R.id.p0).setVisibility(View.GONE);
		        this.findViewById(R.id.p1).setVisibility(View.GONE);
		        this.findViewById(R.id.p2).setVisibility(View.GONE);
		        this.findViewById(R.id.p3).setVisibility(View.GONE);
	        }
	        this.findViewById(R.id.p4).setVisibility(View.GONE);
	        this.findViewById(R.id.p5).setVisibility(View.GONE);
	        this.findViewById(R.id.p6).setVisibility(View.GONE);
	        this.findViewById(R.id.p7).setVisibility(View.GONE);
	        this.findViewById(R.id.p8).setVisibility(View.GONE);
	        this.findViewById(R.id.p9).setVisibility(View.GONE);
	        this.findViewById(R.id.p10).setVisibility(View.GONE);
	        this.findViewById(R.id.p11).setVisibility(View.GONE);
	        this.findViewById(R.id.p12).setVisibility(View.GONE);
	        this.findViewById(R.id.p13).setVisibility(View.GONE);
			// Rows 4 and 5 use the same rule as the top rows, so this mode needs at least six
			// rows, each with two or at least four entries.
			if (lesson[4].length == 2) {
		        this.findViewById(R.id.layout4).setVisibility(View.GONE);
		        this.findViewById(R.id.layoutpp4).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp40)).setText(lesson[4][0]);
		        ((Button)this.findViewById(R.id.pp41)).setText(lesson[4][1]);
			} else {
		        this.findViewById(R.id.layout4).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.layoutpp4).setVisibility(View.GONE);
		        ((Button)this.findViewById(R.id.b40)).setText(lesson[4][0]);
		        ((Button)this.findViewById(R.id.b41)).setText(lesson[4][1]);
		        this.findViewById(R.id.b42).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.b43).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.b42)).setText(lesson[4][2]);
		        ((Button)this.findViewById(R.id.b43)).setText(lesson[4][3]);
		        if (lesson[4].length < 5) {
			        this.findViewById(R.id.b44).setVisibility(View.GONE);
		        } else {
			        this.findViewById(R.id.b44).setVisibility(View.VISIBLE);
			        ((Button)this.findViewById(R.id.b44)).setText(lesson[4][4]);
		        }
			}
			if (lesson[5].length == 2) {
		        this.findViewById(R.id.layout5).setVisibility(View.GONE);
		        this.findViewById(R.id.layoutpp5).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp50)).setText(lesson[5][0]);
		        ((Button)this.findViewById(R.id.pp51)).setText(lesson[5][1]);
			} else {
		        this.findViewById(R.id.layout5).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.layoutpp5).setVisibility(View.GONE);
		        ((Button)this.findViewById(R.id.b50)).setText(lesson[5][0]);
		        ((Button)this.findViewById(R.id.b51)).setText(lesson[5][1]);
		        this.findViewById(R.id.b52).setVisibility(View.VISIBLE);
		        this.findViewById(R.id.b53).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.b52)).setText(lesson[5][2]);
		        ((Button)this.findViewById(R.id.b53)).setText(lesson[5][3]);
		        if (lesson[5].length < 5) {
			        this.findViewById(R.id.b54).setVisibility(View.GONE);
		        } else {
			        this.findViewById(R.id.b54).setVisibility(View.VISIBLE);
			        ((Button)this.findViewById(R.id.b54)).setText(lesson[5][4]);
		        }
			}
	        // Rows 6 and 7 appear, always as pairs, only when the lesson has exactly eight rows,
	        // and each then needs two entries.
	        if (lesson.length == 8) {
		        this.findViewById(R.id.layoutpp6).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp60)).setText(lesson[6][0]);
		        ((Button)this.findViewById(R.id.pp61)).setText(lesson[6][1]);
		        this.findViewById(R.id.layoutpp7).setVisibility(View.VISIBLE);
		        ((Button)this.findViewById(R.id.pp70)).setText(lesson[7][0]);
		        ((Button)this.findViewById(R.id.pp71)).setText(lesson[7][1]);
	        } else {
		        this.findViewById(R.id.layoutpp6).setVisibility(View.GONE);
		        this.findViewById(R.id.layoutpp7).setVisibility(View.GONE);
	        }
		}
	}

	/**
	 * Returns true without adding items, so the options menu gets its content only from
	 * onPrepareOptionsMenu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		resetMenu(menu);
		return true;
	}

	/**
	 * Hook that fills a menu; it adds nothing here, and both the options menu and the popup built
	 * by menu get their items only through it.
	 */
	public void resetMenu(Menu menu) {
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	public void onResume() {
		super.onResume();
		// The static flag, set by home, makes this activity finish whenever it comes back to the
		// front while the flag is set.
		if (SpeakingBuddyActivity.home) {
			finish();
		}
	}
	
	public void onDestroy() {
        // The field is null when nothing was ever played, so there is then nothing to release.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
		super.onDestroy();
	}
	
	public void menu(View button) {
		// The popup is anchored to the clicked view and filled by the same preparation path as the
		// options menu, and its clicks go to onOptionsItemSelected, so one override serves both.
		PopupMenu popup = new PopupMenu(this, button);
		this.onPrepareOptionsMenu(popup.getMenu());
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return onOptionsItemSelected(item);
			}
		});
	 
		popup.show();
	}

    public void play(String text) {
    	try {
	    	// Turns the text into a raw resource name: lowercased first, which also folds capital
	    	// theta and eth into the small letters replaced below, then punctuation and spaces
	    	// removed and those letters spelled th1 and th2, so "Thank you." becomes thankyou.
	    	String word = text.toLowerCase()
	  				.replace(".", "")
					.replace(":", "")
					.replace("/", "")
					.replace(",", "")
					.replace("'", "")
					.replace("\u03B8", "th1")
					.replace("\u00F0", "th2")
					.replace(" ", "");
	        // getIdentifier returns 0 when no raw resource has that name; the name is then only
	        // logged and nothing plays.
	        int resource = this.getResources().getIdentifier(word, "raw", this.getPackageName());
	        if (resource == 0) {
	        	MainActivity.log("Missing resource - " + word);
	        } else {
	            // The previous clip is stopped and released before the new player replaces it, so
	            // only one plays at a time and the old player's resources are freed.
	            if (this.mediaPlayer != null) {
	            	this.mediaPlayer.stop();
	            	this.mediaPlayer.release();
	            }
		        this.mediaPlayer = MediaPlayer.create(this, resource);
		        this.mediaPlayer.start();
	        }
    	} catch (Exception exception) {
    		// An exception from the lookup or the player is logged here instead of reaching the
    		// click that called play.
    		MainActivity.log(exception.getMessage(), exception, this);
    	}
    }
    
    public String getLessonName() {
    	return this.lessonNames[this.lesson];
    }
    
    public void start(View button) {
    	// TestActivity's static fields carry the lesson across, and all of them are set before
    	// startActivity so they are in place when the new activity starts.
    	TestActivity.lessonName = getLessonName();
    	List<String> exercises = new ArrayList<String>();
    	String[][] lesson = this.lessons[this.lesson];
    	for (int index = 0; index < lesson.length; index++) {
    		String[] sentence = lesson[index];
    		// A one-entry row gives its phrase; longer rows skip index 0 and give the rest, so
    		// rows of lengths 1, 1, 4 and 2 yield 1 + 1 + 3 + 1 = 6 exercises.
    		if (sentence.length == 1) {
    			exercises.add(sentence[0]);
    		} else {
    			for (int wordIndex = 1; wordIndex < sentence.length; wordIndex++) {
        			exercises.add(sentence[wordIndex]);
    			}
    		}
    	}
    	TestActivity.lesson = exercises;
    	TestActivity.requiredScore = 35;
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }
    
    /**
     * Returns true only when the preferences value under name is exactly "passed" and
     * SpeakingBuddyActivity.upgraded is true. Otherwise it shows a dialog on activity and returns
     * false at once without waiting for it: either a message to pass the lesson first, or an
     * upgrade prompt whose OK opens UpgradeActivity.
     */
    public static boolean checkPassed(String name, final Activity activity) {
		// Reads the preferences of SpeakingBuddyActivity.current rather than of the activity
		// passed in, so the pass state comes from one store whichever screen checks it; current
		// must be set before this runs.
		SharedPreferences preferences = SpeakingBuddyActivity.current.getPreferences(Context.MODE_PRIVATE);
		boolean passed = false;
		String passedString = preferences.getString(name, null);
    	// A missing key and any value other than "passed" are treated alike.
    	if (passedString == null || !passedString.equals("passed")) {
	    	AlertDialog dialog = new AlertDialog.Builder(activity).create();
	    	dialog.setMessage("You need to first pass - " + name);
	    	dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
	    	    new DialogInterface.OnClickListener() {
	    	        // The button only closes the dialog.
	    	        public void onClick(DialogInterface dialog, int which) {
	    	        }
	    	    });
	    	dialog.show();
    	} else {
    		// The upgrade check comes only after the lesson is passed, so a passed lesson without
    		// the upgrade shows the upgrade prompt instead of the pass message.
    		if (!SpeakingBuddyActivity.upgraded) {
				AlertDialog dialog = new AlertDialog.Builder(activity).create();
				dialog.setMessage("You must upgrade to get access to more lessons");
				dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				        new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	Intent intent = new Intent(activity, UpgradeActivity.class);
				            	activity.startActivity(intent);
				            }
				        });
				dialog.show();
    		} else {
    			passed = true;
    		}
    	}
    	return passed;
    }

    public void next(View button) {
    	// Advances only when checkPassed returns true; otherwise its dialog is showing and the
    	// index stays where it was.
    	if (checkPassed(getLessonName(), this)) {
			this.lesson++;
			// Past the last lesson the index wraps to 0 and, instead of redrawing, a dialog whose
			// OK finishes the activity is shown; resetView runs only for an in-range index.
			if (this.lesson >= this.lessons.length) {
				this.lesson = 0;
		    	AlertDialog dialog = new AlertDialog.Builder(this).create();
		    	dialog.setMessage("Congratulations you have finished all of the lessons");
		    	dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
		        	    new DialogInterface.OnClickListener() {
		        	        public void onClick(DialogInterface dialog, int which) {
		        	        	finish();
		        	        }
		        	    });
		    	dialog.show();
			} else {
				resetView();
			}
    	}
    }

	/**
	 * Each pN handler plays the first entry of row N of the current lesson, the text resetView
	 * puts on button pN; it reads lessons at click time, so it follows the current lesson index.
	 */
	public void p0(View clicked) {
		String sentence = this.lessons[this.lesson][0][0];
		play(sentence);
	}

	public void p1(View clicked) {
		String sentence = this.lessons[this.lesson][1][0];
		play(sentence);
	}

	public void p2(View clicked) {
		String sentence = this.lessons[this.lesson][2][0];
		play(sentence);
	}

	public void p3(View clicked) {
		String sentence = this.lessons[this.lesson][3][0];
		play(sentence);
	}

	public void p4(View clicked) {
		String sentence = this.lessons[this.lesson][4][0];
		play(sentence);
	}

	public void p5(View clicked) {
		String sentence = this.lessons[this.lesson][5][0];
		play(sentence);
	}

	public void p6(View clicked) {
		String sentence = this.lessons[this.lesson][6][0];
		play(sentence);
	}

	public void p7(View clicked) {
		String sentence = this.lessons[this.lesson][7][0];
		play(sentence);
	}

	public void p8(View clicked) {
		String sentence = this.lessons[this.lesson][8][0];
		play(sentence);
	}

	public void p9(View clicked) {
		String sentence = this.lessons[this.lesson][9][0];
		play(sentence);
	}

	public void p10(View clicked) {
		String sentence = this.lessons[this.lesson][10][0];
		play(sentence);
	}

	public void p11(View clicked) {
		String sentence = this.lessons[this.lesson][11][0];
		play(sentence);
	}

	public void p12(View clicked) {
		String sentence = this.lessons[this.lesson][12][0];
		play(sentence);
	}

	public void p13(View clicked) {
		String sentence = this.lessons[this.lesson][13][0];
		play(sentence);
	}

	/**
	 * Each bRC handler plays entry C of row R of the current lesson, the same entry resetView puts
	 * on button bRC, read at click time.
	 */
	public void b00(View clicked) {
		String sentence = this.lessons[this.lesson][0][0];
		play(sentence);
	}

	public void b01(View clicked) {
		String sentence = this.lessons[this.lesson][0][1];
		play(sentence);
	}

	public void b02(View clicked) {
		String sentence = this.lessons[this.lesson][0][2];
		play(sentence);
	}

	public void b03(View clicked) {
		String sentence = this.lessons[this.lesson][0][3];
		play(sentence);
	}

	public void b04(View clicked) {
		String sentence = this.lessons[this.lesson][0][4];
		play(sentence);
	}

	public void b10(View clicked) {
		String sentence = this.lessons[this.lesson][1][0];
		play(sentence);
	}

	public void b11(View clicked) {
		String sentence = this.lessons[this.lesson][1][1];
		play(sentence);
	}

	public void b12(View clicked) {
		String sentence = this.lessons[this.lesson][1][2];
		play(sentence);
	}

	public void b13(View clicked) {
		String sentence = this.lessons[this.lesson][1][3];
		play(sentence);
	}

	public void b14(View clicked) {
		String sentence = this.lessons[this.lesson][1][4];
		play(sentence);
	}

	public void b20(View clicked) {
		String sentence = this.lessons[this.lesson][2][0];
		play(sentence);
	}

	public void b21(View clicked) {
		String sentence = this.lessons[this.lesson][2][1];
		play(sentence);
	}

	public void b22(View clicked) {
		String sentence = this.lessons[this.lesson][2][2];
		play(sentence);
	}

	public void b23(View clicked) {
		String sentence = this.lessons[this.lesson][2][3];
		play(sentence);
	}

	public void b24(View clicked) {
		String sentence = this.lessons[this.lesson][2][4];
		play(sentence);
	}

	public void b30(View clicked) {
		String sentence = this.lessons[this.lesson][3][0];
		play(sentence);
	}

	public void b31(View clicked) {
		String sentence = this.lessons[this.lesson][3][1];
		play(sentence);
	}

	public void b32(View clicked) {
		String sentence = this.lessons[this.lesson][3][2];
		play(sentence);
	}

	public void b33(View clicked) {
		String sentence = this.lessons[this.lesson][3][3];
		play(sentence);
	}

	public void b34(View clicked) {
		String sentence = this.lessons[this.lesson][3][4];
		play(sentence);
	}

	public void b40(View clicked) {
		String sentence = this.lessons[this.lesson][4][0];
		play(sentence);
	}

	public void b41(View clicked) {
		String sentence = this.lessons[this.lesson][4][1];
		play(sentence);
	}

	public void b42(View clicked) {
		String sentence = this.lessons[this.lesson][4][2];
		play(sentence);
	}

	public void b43(View clicked) {
		String sentence = this.lessons[this.lesson][4][3];
		play(sentence);
	}

	public void b44(View clicked) {
		String sentence = this.lessons[this.lesson][4][4];
		play(sentence);
	}

	public void b50(View clicked) {
		String sentence = this.lessons[this.lesson][5][0];
		play(sentence);
	}

	public void b51(View clicked) {
		String sentence = this.lessons[this.lesson][5][1];
		play(sentence);
	}

	public void b52(View clicked) {
		String sentence = this.lessons[this.lesson][5][2];
		play(sentence);
	}

	public void b53(View clicked) {
		String sentence = this.lessons[this.lesson][5][3];
		play(sentence);
	}

	public void b54(View clicked) {
		String sentence = this.lessons[this.lesson][5][4];
		play(sentence);
	}

	/**
	 * These read entries 0 and 1 of rows 6 and 7, the two entries resetView puts on the row 6 and
	 * row 7 pair buttons.
	 */
	public void b60(View clicked) {
		String sentence = this.lessons[this.lesson][6][0];
		play(sentence);
	}

	public void b61(View clicked) {
		String sentence = this.lessons[this.lesson][6][1];
		play(sentence);
	}

	public void b70(View clicked) {
		String sentence = this.lessons[this.lesson][7][0];
		play(sentence);
	}

	public void b71(View clicked) {
		String sentence = this.lessons[this.lesson][7][1];
		play(sentence);
	}

	public void home(View button) {
		// Setting the static flag before finishing makes any TeachingActivity that resumes while
		// it is set finish too, through onResume.
		SpeakingBuddyActivity.home = true;
		finish();
	}
}
