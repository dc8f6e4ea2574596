/*
 * Runs a spoken-phrase test over four phrase sets. A random phrase from the current set is shown,
 * and each speech result for request code 1 is compared with it and adds or subtracts points.
 * Reaching the set's required score marks the set passed. Static state (lessonPosition, the Random
 * and the phrase tables) carries the current set across activity instances. onCreate takes the
 * set, name and threshold from lessonPosition, and after a pass start either advances to the next
 * set through restart or finishes. pass records the set's name in preferences and, on the last
 * set, shows a dialog with a random code word.
 */
package org.dorbenix.speakingbuddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class SemiStructuredTestActivity extends TestActivity {
	
	/**
	 * Becomes true once the last set is passed and the code dialog is built; being static, it
	 * stays true for the rest of the process, and nothing in this class resets it.
	 */
	static boolean givenCode = false;
	
	/**
	 * Pool of code words that pass draws from uniformly at random, so two users may receive the
	 * same word.
	 */
	static String[] codes = new String[]{"fulbright", "canada", "carbondale", "dragon", "hilltop", 
		"microwave", "hilarious", "donut", "sugar", "follower", "facebook", "mexico", 
		"thunderstorm", "carpet", "tinker", "design", "foreign", "theme", "review", 
		"singer", "seesaw", "tickle", "meadow", "sunset", "coffee", "tablet", "fullmoon", 
		"ballroom", "dancing", "olympic", "traffic", "program", "excellent", "nightmare", 
		"earthworm", "sinkhole", "evergreen", "fever", "teacup", "family", "island", 
		"instinct", "coconut", "napkin", "chipmunk", "candle", "tomato", "carpool", "sunroof",
		"bullet", "example", "fancy", "holiday"};
	
	/**
	 * Display names indexed in step with lessons; the current set's name is also the preference
	 * key that pass writes.
	 */
	static String [] lessonNames = new String[]{
		"Semi-Structured Practice 1",
		"Semi-Structured Practice 2",
		"Semi-Structured Practice 3",
		"Semi-Structured Practice 4"};
	
	/**
	 * Four phrase sets, one per entry of lessonNames: lessonPosition picks the set and position
	 * picks the phrase within it. Expected text is only lower-cased and stripped of periods and
	 * commas, so other punctuation, such as the hyphen in one-eyed, stays in what the recognizer
	 * must produce.
	 */
	static String[][] lessons = new String [][]{
		new String[]{"The more you learn the better you are.", 
			"There is a way there is a will.", 
			"Like father like son.", 
			"Action speaks louder than words.", 
			"All bark and no bite.", 
			"The pen is mightier than a sword.", 
			"no man is an island.", 
			"Better late than never.", 
			"Birds of a feather flock together.", 
			"There is no place like home.", 
			"The early bird catches the worm.", 
			"Practice makes perfect.", 
			"Too many cooks spoil the broth.", 
			"Easy come easy go.", 
			"All good things must come to an end.", 
			"There is no time like the present.", 
			"A penny saved is a penny earned.", 
			"Good things come to those who wait.", 
			"Honesty is the best policy.", 
			"An apple a day keeps the doctor away.", 
			"Bad news travels fast.", 
			"The best things in life are free.", 
			"Clothes do not make the man.", 
			"The first step is always the hardest.", 
			"A friend in need is a friend indeed.", 
			"Good things come in small packages.", 
			"Look before you leap.", 
			"Love makes the world go round.", 
			"Money does not grow on trees.", 
			"No news is good news.", 
			"Nothing hurts like the truth.", 
			"Variety is the spice of life.", 
			"When the cat is away the mice play.", 
			"Better safe than sorry.", 
			"A change is as good as a rest.", 
			"A barking dog never bites.", 
			"A problem shared is a problem halved.", 
			"After a storm comes a calm.", 
			"All roads lead to Rome.", 
			"Ask no questions and hear no lies.", 
			"Bad money drives out good.", 
			"Big fish eat little fish.", 
			"Children and fools tell the truth.", 
			"Cold hands warm heart.", 
			"Constant occupation prevents temptation.", 
			"Be just before you are generous.", 
			"Better an egg today than a hen tomorrow.", 
			"Better to drink the milk than to eat the cow.", 
			"Better lose the saddle than the horse.", 
			"Better be the head of a dog than the tail of a lion.", 
			"Be swift to hear but slow to speak.", 
			"Failure teaches success.", 
			"False friends are worse than open enemies.", 
			"Fool me once shame on you fool me twice shame on me.", 
			"Friendship is love with understanding.", 
			"Give someone enough rope and they will hang themselves.", 
			"Gardens are not made by sitting in the shade.", 
			"Good and quickly seldom meet.", 
			"Good management is better than good income.", 
			"Hard words break no bones.", 
			"A heavy purse gives to a light heart.", 
			"He who plays with fire gets burnt.", 
			"He laughs best who laughs last.", 
			"However long the night the dawn will break."
		},
		new String[]{"One father is worth more than a hundred schoolmasters.",
				"One good turn deserves another.",
				"A bad excuse is better than none.",
				"Early to bed and early to rise.",
				"justice delayed is justice denied.",
				"Necessity is the mother of invention.",
				"Once bitten twice shy.",
				"The mouse that has but one hole is quickly taken.",
				"The proof of the pudding is in the eating.",
				"There is a black sheep in every flock.",
				"Time and tide wait for no man.",
				"Too much bed makes a dull head.",
				"Easier said than done.",
				"Experience is the father of wisdom.",
				"Every man is the architect of his own fortune.",
				"Empty vessels make the most noise.",
				"If a camel gets his nose in a tent his body will follow.",
				"If you chase two rabbits you will not catch either one.",
				"If you want a friend be a friend.",
				"In the land of the blind the one-eyed man is king.",
				"knowledge in youth is wisdom in age.",
				"Learn to walk before you run.",
				"Learning is a treasure that will follow its owner everywhere.",
				"Let the chips fall where they may.",
				"Lightning never strikes in the same place twice.",
				"A little fire is quickly trodden out.",
				"Man is the head of the family and woman is the neck that turns the head.",
				"A man is judged by his deeds not by his words.",
				"Many hands make light work.",
				"Memory is the treasure of the mind.",
				"Men make houses, women make homes.",
				"A monkey in silk is a monkey no less.",
				"The more you have the more you want.",
				"Never put off till tomorrow what can be done today.",
				"Nothing ventured nothing gained.",
				"Your sins will find you out.",
				"Too much agreement kills a chat.",
				"The closest a person ever comes to perfection is when he fills out a job application form.",
				"I bet you anything that I can stop gambling right now.",
				"If you are hotter than me then that means I am cooler than you.",
				"Life is too short to worry about matching socks.",
				"Friends come and go but enemies remain and build up.",
				"Friends buy you food and best friends eat your food.",
				"The future is shaped by your dreams so stop wasting time and go to sleep.",
				"You come into the world with nothing and the purpose of your life is to make something out of nothing.",
				"The best things in life are free and the rest are too expensive.",
				"If life is not smiling at you give it a good tickling.",
				"The secret of success is to go from mistake to mistake without losing your enthusiasm.",
				"Time is a great teacher but unfortunately it kills all its pupils.",
				"Man invented language to satisfy his deep need to complain.",
				"A day without coffee is like something without something.",
				"Everyone is born equal in life until they get married.",
				"If you want to change your life insert a coin in a change machine.",
				"I love my computer because all my friends live inside it.",
				"A balanced diet means a cupcake in each hand.",
				"Everybody wants to go to heaven but nobody wants to die.",
				"When you have a hammer in your hand everything around you starts looking like a nail.",
				"Never test how deep the water is with both feet.",
				"The man who smiles when things go wrong has thought of someone to blame it on.",
				"Friends come and go but enemies remain and build up.",
				"A cookie a day keeps the sadness away but an entire jar of cookies a day brings it back.",
				"Smile while you still have teeth.",
				"The decision to decide is a decision in itself.",
				"An adult is a person who no longer grows in height but instead grows in length and width.",
				"The only sure way to make a computer go faster is to throw it out the window."
		},
		new String[]{"Only real friends will tell you when your face is dirty.",
				"Opportunity seldom knocks twice.",
				"People who live in glass houses should not throw stones.",
				"Poverty waits at the gates of idleness.",
				"Prevention is better than cure.",
				"Punctuality is the soul of business.",
				"A rolling stone gathers no moss.",
				"Sickness in the body brings sadness to the mind.",
				"A smooth sea never made a skilled mariner.",
				"Sticks and stones will break my bones but names will never hurt me.",
				"The best advice is found on the pillow.",
				"The devil makes work for idle hands.",
				"The tongue wounds more than a lance.",
				"To err is human to forgive divine.",
				"Too much bed makes a dull head.",
				"unwillingness easily finds an excuse.",
				"What soberness conceals drunkenness reveals.",
				"When poverty comes in the door love goes out the window.",
				"Who makes himself a sheep will be eaten by the wolves.",
				"Worry often gives a small thing a big shadow.",
				"You are never too old to learn.",
				"You never know what you can do until you try.",
				"A fool and his money are soon parted.",
				"Fools rush in where angels fear to tread.",
				"It is an ill wind that blows nobody good.",
				"jump out of the frying pan and into the fire.",
				"kill two birds with one stone.",
				"A little hard work never hurt or killed anyone.",
				"Little pitchers have big ears.",
				"A live dog is better than a dead lion.",
				"Lock the barn door after the horse is stolen.",
				"Money is the root of all evil.",
				"A nod is as good as a wink to a blind man.",
				"Penny wise and pound foolish.",
				"Pot calls the kettle black.",
				"Pride comes before a fall.",
				"A rose by any other name would smell as sweet.",
				"Silence gives consent.",
				"The spirit is willing but the flesh is weak.",
				"Tall oaks from little acorns grow.",
				"There are plenty of other fish in the sea.",
				"Variety is the spice of life.",
				"A watched pot never boils.",
				"When pigs fly.",
				"The wish is father to the thought.",
				"You make your bed and you must lie on it.",
				"Your sins will find you out."
		},
		new String[]{"The squeaky wheel gets the grease.",
				"When the going gets tough the tough get going.",
				"Hope for the best but prepare for the worst.",
				"keep your friends close and your enemies closer.",
				"discretion is the greater part of valor.",
				"You cannot make an omelet without breaking a few eggs.",
				"Beauty is in the eye of the beholder.",
				"The grass is always greener on the other side of the hill.",
				"Absence makes the heart grow fonder.",
				"do not count your chickens before they hatch.",
				"If you want something done right you have to do it yourself.",
				"A broken clock is right twice a day.",
				"A little bit of knowledge is a dangerous thing.",
				"A journey of a thousand miles begins with a single step.",
				"do not judge a man until you have walked a mile in his shoes.",
				"Early to bed and early to rise makes a man healthy wealthy and wise.",
				"Give a man a fish he eats for a day Teach a man how to fish he eats for a lifetime.",
				"If you do not have anything nice to say do not say anything at all.",
				"It is no use crying over spilled milk.",
				"Lie down with dogs wake up with fleas.",
				"Slow and steady wins the race.",
				"The road to hell is paved with good intentions.",
				"The best way to a man heart is through his stomach.",
				"You can catch more flies with honey than with vinegar.",
				"Strike while the iron is hot.",
				"do not cross the bridge until you come to it.",
				"Accidents will happen in the best regulated families.",
				"You scratch my back I will scratch yours.",
				"A bird in the hand is worth two in the bush.",
				"Better die with honor than live with shame.",
				"Better the devil you know than the devil you do not know.",
				"diligence is the mother of good fortune.",
				"do not go near the water until you learn how to swim.",
				"Every family has a skeleton in the cupboard.",
				"Fear of death is worse than death itself.",
				"Good fences make good neighbors.",
				"He that plants a tree plants for posterity.",
				"Ignorance of the law excuses no man.",
				"keep your mouth shut and your ears open.",
				"Make hay while the sun shines.",
				"No man is indispensable.",
				"One good turn deserves another.",
				"Spare the rod and spoil the child.",
				"Sweet things are bad for the teeth.",
				"The proof of the pudding is in the eating.",
				"The female of the species is more deadly than the male.",
				"Where there is no trust there is no love.",
				"Cleanliness is next to godliness.",
				"Confession is good for the soul.",
				"Curiosity killed the cat.",
				"devil take the hindmost.",
				"different strokes for different folks.",
				"Every cloud has a silver lining.",
				"Exception proves the rule.",
				"A faint heart never won a lady.",
				"Familiarity breeds contempt.",
				"Flattery will get you nowhere.",
		}
	};	
	/**
	 * Index of the current set, static so it carries over between activity instances in the same
	 * process; onCreate reads it and start advances it, never past lessons.length - 1.
	 */
	public static int lessonPosition = 0;
	/**
	 * One shared generator used both for phrase picks and for code words.
	 */
	static Random random = new Random();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// Name, phrases and threshold are set before super.onCreate runs, so they are already in
		// place during the inherited creation steps.
		lessonName = lessonNames[lessonPosition];
		lesson = Arrays.asList(lessons[lessonPosition]);
		// The first set needs 55 points and the rest 95. At +10 per correct answer and -5 per
		// miss, 55 takes six clean answers (60), while 95 takes ten clean answers (100), or eleven
		// with one miss (105).
		if(lessonPosition == 0){
			requiredScore = 55;
		}else{
			requiredScore = 95;
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void start(View view) {
		// Before a pass the button defers to the inherited start; after a pass it acts as Next
		// Lesson or Finish, matching the label pass put on it.
		if(!passed){
			super.start(view);
		}else{
			// Advancing depends on the passed check for the first set's name, not the current
			// set's; if that check returns false, the press does nothing.
			if(TeachingActivity.checkPassed(lessonNames[0], this)){
				// On the last set the activity closes. Otherwise the index moves forward, and the
				// new set's name, phrases and 95 threshold replace the old ones before restart
				// draws a fresh phrase.
				if(lessonPosition >= lessons.length - 1){
					finish();
				}else{
					lessonPosition++;
					lessonName = lessonNames[lessonPosition];
					lesson = Arrays.asList(lessons[lessonPosition]);
					requiredScore = 95;
					((TextView)findViewById(R.id.description2)).setText("The passing point is 95. Good luck!");
					this.restart(view);
				}
			}
		}
	}
	
	@Override
	public void restart(View view){
		// nextInt(size) returns 0 to size - 1, so the position check below holds for any non-empty
		// set; an empty set would make nextInt throw before that check is reached.
		position = random.nextInt(lesson.size());
		score = 0;
		test = "";
		passed = false;
		if(lesson != null && position < lesson.size())
			test = lesson.get(position);
		// Shows the description views again and resets the button label to Start, replacing the
		// Next Lesson or Finish label a pass left behind.
		findViewById(R.id.description).setVisibility(View.VISIBLE);
		findViewById(R.id.description2).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.test)).setText(test);
		((TextView)findViewById(R.id.testResult)).setText("");
		((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.WHITE);
		((Button)findViewById(R.id.startButton)).setText("Start");
		resetView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		 // Request code 1 carries speech recognition results; every other code goes to the
		 // inherited handler.
		 switch(requestCode){
			 case 1:
				 if(resultCode==Activity.RESULT_OK && data != null){  
					 // Only the first, top-ranked match is judged. Example: for "Like father like
					 // son." the expected text is "like father like son", so a match of "Like
					 // Father like son" earns +10 after lower-casing.
					 ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					 String text = matches.get(0);
					 text = text.toLowerCase();
					 String required = test.toLowerCase().replace(".", "").replace(",", "");
					 if(!(text != null && text.equals(required))){
						 score -= 5;
						 ((TextView)findViewById(R.id.testResult)).setText("Sorry, that did not sound right. I heard \""+text+"\"");
						 ((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.RED);
					 }else{
						 score += 10;
						 ((TextView)findViewById(R.id.testResult)).setText("I heard the correct phrase!");
						 ((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.GREEN);
					 } 
				 }
				 // The threshold is checked even when recognition was cancelled or returned no
				 // data; in that case the score is unchanged and a new phrase is still drawn
				 // below.
				 if(score >= requiredScore){
					 ((TextView)findViewById(R.id.score)).setText("score: "+score);
					 pass();
					 // Breaking here skips the new draw, so the phrase that completed the pass
					 // stays on screen.
					 break;
				 }
				 // Pick the next phrase, retrying once to avoid repeating the last one
				 int last = position;
				 position = random.nextInt(lesson.size());
				 // The second draw can still land on the last index, so a repeat is less likely
				 // but still possible; with a one-phrase set it always repeats.
				 if(position == last){
					 position = random.nextInt(lesson.size());
				 }
				 test = lesson.get(position);
				 ((TextView)findViewById(R.id.test)).setText(test);
				 resetView();
				 break;
			 default:
				 super.onActivityResult(requestCode, resultCode, data);
				 break;
		 }
	}
	
	@Override
	public void pass(){  
		// Setting passed makes the next start press advance or finish instead of running the
		// inherited start again.
		passed = true;
		((TextView)findViewById(R.id.testResult)).setText("Congratulations, you have passed!");
		((TextView)findViewById(R.id.testResult)).setBackgroundColor(Color.GREEN);
		// The label tells the user what start will do next: finish on the last set, advance on any
		// earlier one.
		if(lessonPosition == lessons.length - 1)
			((Button)findViewById(R.id.startButton)).setText("Finish");
		else
			((Button)findViewById(R.id.startButton)).setText("Next Lesson");
		// The pass is stored in the private preferences of the activity held in
		// SpeakingBuddyActivity.current, keyed by the set's display name; commit writes
		// synchronously before the dialog code runs.
		SharedPreferences.Editor editor = SpeakingBuddyActivity.current.getPreferences(MODE_PRIVATE).edit();
		editor.putString(lessonName, "passed");
		editor.commit();
		// Passing the last lesson hands out a raffle code
		if(lessonPosition == lessons.length - 1){
			givenCode = true;
			String message = "Congratulations! You have passed this practice. Please " +
					"use the code below to enter our raffle to win $300. " +
					"Enter your code <a href='https://raffle.example/forms/?page_id=109'>HERE</a>";
			// The word is drawn again on every pass of the last set, so passing it twice can show
			// two different codes.
			String code = codes[random.nextInt(codes.length)];
			message += "<br/><br/>code: <b>"+code+"</b>";
			// A plain TextView holds the HTML so its link can be made tappable; the OK listener is
			// empty because an AlertDialog button dismisses the dialog by itself.
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			TextView messageView = new TextView(this);
			messageView.setPadding(16, 8, 16, 8);
			messageView.setText(Html.fromHtml(message));
			dialog.setView(messageView);
			dialog.setButton(Dialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
			// LinkMovementMethod makes the anchor in the message respond to taps; without it the
			// link text would show but do nothing.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
