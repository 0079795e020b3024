/*
 * Runs a timed card quiz. Eighty-one cards, each coded by four digits from 1 to 3, are shuffled,
 * and searchCard finds the first three that form a set. It shows two of them and hides the third
 * among cards taken from the deck. onItemClick scores a pick against that hidden card, shows the
 * finished set in a toast, reshuffles and searches again. Meanwhile a 60-second CountDownTimer
 * runs and then reports the score, offering a restart. The static card lists are shared by
 * searchCard, successCard and onItemClick, so searchCard must fill QuizcardView before the grid
 * adapter is built on it.
 */
package com.al3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that owns the deck, the quiz grid, the score and the timer, and receives grid clicks
 * itself as the item listener.
 */
public class TutrialGameApp extends Activity implements AdapterView.OnItemClickListener {

	static GridView grid_main;
	ImageView quizImage1, quizImage2, questionImage;
	Button buttonOne, buttonTwo, buttonThree, buttonFour;
	/**
	 * Scratch indices reused by every shuffle loop; they hold no state between calls.
	 */
	int swapTarget, swapSource;
	/**
	 * Static, so each onCreate replaces the lists for all users of the class; cardView always
	 * holds all 81 cards in some order, and QuizcardView holds the current question.
	 */
	static ArrayList<Card> cardView, QuizcardView;
	Card compare;
	Random randomizer = new Random();
	TextView tvpoint, time_text;
	ImageAdapter imageAdapter;
	PowerManager powerManager;
	PowerManager.WakeLock mWakeLock;
	/**
	 * point rises and falls by one per pick and may go below zero; cardCount is the value handed
	 * to ImageAdapter along with QuizcardView.
	 */
	int point = 0, cardCount = 4;

	private CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutrial);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// The lock is only created here; it is held only from onResume to onPause, so the screen
		// stays on while the quiz is in front.
		mWakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "TutrialGameApp");

		quizImage1 = (ImageView) findViewById(R.id.TutCard1);
		quizImage2 = (ImageView) findViewById(R.id.TutCard2);
		questionImage = (ImageView) findViewById(R.id.TutCard3);
		questionImage.setImageBitmap(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.q_card));

		tvpoint = (TextView) findViewById(R.id.tutpoint);
		time_text = (TextView) findViewById(R.id.time);

		// The codes cover every four-digit mix of the digits 1, 2 and 3 exactly once, 81 codes in
		// all, so any two cards have exactly one third card that completes a set with them.
		Card[] imageCards = new Card[] {
				new Card(1111, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card1)),
				new Card(1112, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card2)),
				new Card(1113, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card3)),

				new Card(1211, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card4)),
				new Card(1212, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card5)),
				new Card(1213, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card6)),

				new Card(1311, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card7)),
				new Card(1312, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card8)),
				new Card(1313, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card9)),

				new Card(1121, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card10)),
				new Card(1122, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card11)),
				new Card(1123, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card12)),

				new Card(1221, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card13)),
				new Card(1222, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card14)),
				new Card(1223, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card15)),

				new Card(1321, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card16)),
				new Card(1322, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card17)),
				new Card(1323, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card18)),

				new Card(1131, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card19)),
				new Card(1132, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card20)),
				new Card(1133, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card21)),

				new Card(1231, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card22)),
				new Card(1232, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card23)),
				new Card(1233, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card24)),

				new Card(1331, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card25)),
				new Card(1332, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card26)),
				new Card(1333, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card27)),

				new Card(2111, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card28)),
				new Card(2112, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card29)),
				new Card(2113, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card30)),

				new Card(2211, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card31)),
				new Card(2212, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card32)),
				new Card(2213, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card33)),

				new Card(2311, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card34)),
				new Card(2312, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card35)),
				new Card(2313, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card36)),

				new Card(2121, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card37)),
				new Card(2122, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card38)),
				new Card(2123, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card39)),

				new Card(2221, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card40)),
				new Card(2222, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card41)),
				new Card(2223, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card42)),

				new Card(2321, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card43)),
				new Card(2322, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card44)),
				new Card(2323, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card45)),

				new Card(2131, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card46)),
				new Card(2132, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card47)),
				new Card(2133, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card48)),

				new Card(2231, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card49)),
				new Card(2232, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card50)),
				new Card(2233, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card51)),

				new Card(2331, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card52)),
				new Card(2332, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card53)),
				new Card(2333, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card54)),

				new Card(3111, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card55)),
				new Card(3112, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card56)),
				new Card(3113, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card57)),

				new Card(3211, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card58)),
				new Card(3212, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card59)),
				new Card(3213, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card60)),

				new Card(3311, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card61)),
				new Card(3312, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card62)),
				new Card(3313, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card63)),

				new Card(3121, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card64)),
				new Card(3122, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card65)),
				new Card(3123, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card66)),

				new Card(3221, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card67)),
				new Card(3222, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card68)),
				new Card(3223, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card69)),

				new Card(3321, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card70)),
				new Card(3322, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card71)),
				new Card(3323, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card72)),

				new Card(3131, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card73)),
				new Card(3132, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card74)),
				new Card(3133, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card75)),

				new Card(3231, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card76)),
				new Card(3232, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card77)),
				new Card(3233, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card78)),

				new Card(3331, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card79)),
				new Card(3332, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card80)),
				new Card(3333, BitmapFactory.decodeResource(this.getResources(),
						R.drawable.card81)) };

		cardView = new ArrayList<Card>();
		QuizcardView = new ArrayList<Card>();

		for (int count = 0; count < imageCards.length; count++) {
			cardView.add(imageCards[count]);
		}

		// Shuffles by 200 random remove-and-insert moves; removing one card and inserting it again
		// keeps the size at 81, so both random indices stay in range 0 to 80.
		for (int k = 0; k < 200; k++) {
			swapTarget = randomizer.nextInt(81);
			swapSource = randomizer.nextInt(81);
			compare = cardView.get(swapSource);
			cardView.remove(swapSource);
			cardView.add(swapTarget, compare);
		}

		grid_main = (GridView) findViewById(R.id.TutgridView);

		// Must run before the adapter is built, since it is what fills QuizcardView.
		searchCard();

		imageAdapter = new ImageAdapter(this, QuizcardView, cardCount);
		grid_main.setAdapter(imageAdapter);
		grid_main.setOnItemClickListener(this);

		// Counts 60 seconds in one-second ticks; each tick shows the whole seconds left, so 59400
		// ms shows 59.
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				time_text.setText("Time : " + millisUntilFinished / 1000
						+ "\ucd08");
			}

			@Override
			public void onFinish() {
				time_text.setText("finshed");
				new AlertDialog.Builder(TutrialGameApp.this)
						.setTitle("\uc810\uc218").setMessage(point + "\uc810")
						.setPositiveButton("\uc7ac\uc2dc\uc791",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// A restart only resets the score and the timer; the
										// current question and deck stay as they are.
										point = 0;
										tvpoint.setText("Point : " + point);
										timer.start();
									}
								})
						.setNegativeButton("\uc885\ub8cc",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										TutrialGameApp.this.finish();
									}
								}).show();
			}
		};

		timer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acquired on every resume and matched by the release in onPause, so the lock is not held
		// while the activity is in the background.
		this.mWakeLock.acquire();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The isHeld check avoids releasing a lock that is not held.
		if(this.mWakeLock.isHeld()) this.mWakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching views or opening a dialog after the
		// activity is gone.
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnKey = true;
		// Back asks for confirmation and returns true, which consumes the key, so the activity
		// closes only through Yes; other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			new AlertDialog.Builder(TutrialGameApp.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("Do you want to quit ?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									TutrialGameApp.this.finish();
								}
							}).setNegativeButton("No", null).show();
		} else {
			returnKey = super.onKeyDown(keyCode, event);
		}
		return returnKey;
	}

	public void searchCard() {

		// Each card's alise holds one attribute per decimal digit (values 1-3).
		// Three cards form a set when every digit sum is 3, 6 or 9.
		int[] sNumber = new int[4];

		// The loop bounds visit every triple i < j < k of the 81 positions, in order, and the
		// search stops at the first set.
		for (int i = 0; i < 79; i++) {
			for (int j = i + 1; j < 80; j++) {
				for (int k = j + 1; k < 81; k++) {
					// Each digit sum is at most 3 + 3 + 3 = 9, so no carry crosses digits and each
					// position can be read on its own. For example, 1111 + 1112 + 1113 = 3336 is a
					// set. A sum of 3, 6 or 9 from digits 1 to 3 occurs only when the three digits
					// are all equal or all different.
					int searchNumber = cardView.get(i).alise
							+ cardView.get(j).alise + cardView.get(k).alise;
					sNumber[0] = searchNumber / 1000; // thousands digit
					sNumber[1] = searchNumber % 1000 / 100; // hundreds digit
					sNumber[2] = searchNumber % 1000 % 100 / 10; // tens digit
					sNumber[3] = searchNumber % 1000 % 100 % 10; // ones digit

					boolean judge1, judge2, judge3, judge4;
					judge1 = sNumber[0] == 3 || sNumber[0] == 6
							|| sNumber[0] == 9;
					judge2 = sNumber[1] == 3 || sNumber[1] == 6
							|| sNumber[1] == 9;
					judge3 = sNumber[2] == 3 || sNumber[2] == 6
							|| sNumber[2] == 9;
					judge4 = sNumber[3] == 3 || sNumber[3] == 6
							|| sNumber[3] == 9;

					if (judge1 & judge2 & judge3 & judge4) {
						// Cards are taken highest index first: removing k leaves j and i in place,
						// and removing j leaves i in place, so each later get still finds the
						// intended card.
						QuizcardView.add(cardView.get(k));
						cardView.remove(k);
						QuizcardView.add(cardView.get(j));
						cardView.remove(j);
						QuizcardView.add(cardView.get(i));
						// Cards now at deck positions 1 to 3 become the other choices. The card at
						// i is added again at the end, giving a list of k, j, i, three deck cards
						// and i.
						QuizcardView.add(cardView.get(1));
						QuizcardView.add(cardView.get(2));
						QuizcardView.add(cardView.get(3));
						QuizcardView.add(cardView.get(i));
						cardView.remove(i);
						// Putting the three set cards back at the end keeps the deck at 81 and
						// places them at positions 78, 79 and 80, which successCard(78, 79, 80)
						// relies on.
						cardView.add(QuizcardView.get(0));
						cardView.add(QuizcardView.get(1));
						cardView.add(QuizcardView.get(2));

						// show the two given cards of the set
						quizImage1.setImageBitmap(QuizcardView.get(0).bitmap);
						quizImage2.setImageBitmap(QuizcardView.get(1).bitmap);

						// Removing index 1 before index 0 keeps the first removal from shifting
						// the second. Five entries are left, with the answer at index 4.
						QuizcardView.remove(1);
						QuizcardView.remove(0);
						// The random indices are drawn only from 0 to 3, so the answer copy at
						// index 4 never moves and stays the reference for onItemClick.
						for (int a = 0; a < 5; a++) {
							swapTarget = randomizer.nextInt(4);
							swapSource = randomizer.nextInt(4);
							compare = QuizcardView.get(swapSource);
							QuizcardView.remove(swapSource);
							QuizcardView.add(swapTarget, compare);
						}
						return;
					}

				}
			}

		}

	}

	/**
	 * Shows the three deck cards at the given positions side by side in one short toast.
	 */
	public void successCard(int smalnum, int midnum, int bignum) {

		Toast awesomeToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// The toast's own view is reused as a horizontal row, cleared of its text, and filled with
		// the three card images.
		LinearLayout ll = (LinearLayout) awesomeToast.getView();
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.removeAllViews();

		ImageView sucessCard01 = new ImageView(this);
		ImageView sucessCard02 = new ImageView(this);
		ImageView sucessCard03 = new ImageView(this);

		sucessCard01.setImageBitmap(cardView.get(smalnum).bitmap);
		sucessCard02.setImageBitmap(cardView.get(midnum).bitmap);
		sucessCard03.setImageBitmap(cardView.get(bignum).bitmap);

		ll.addView(sucessCard01);
		ll.addView(sucessCard02);
		ll.addView(sucessCard03);

		awesomeToast.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// A pick is right when its code equals the answer kept at index 4, so any grid entry
		// holding the answer card counts.
		if (QuizcardView.get(position).alise == QuizcardView.get(4).alise) {

			// Positions 78 to 80 hold the set that searchCard last moved to the end of the deck.
			successCard(78, 79, 80);
			point++;
			tvpoint.setText("Point : " + point);
			// Cleared before the reshuffle so that searchCard builds the next question in an empty
			// list.
			QuizcardView.clear();
			for (int k = 0; k < 200; k++) {
				swapTarget = randomizer.nextInt(81);
				swapSource = randomizer.nextInt(81);
				compare = cardView.get(swapSource);
				cardView.remove(swapSource);
				cardView.add(swapTarget, compare);
			}

			searchCard();

			// Redraws the grid so it shows the new contents of QuizcardView.
			grid_main.invalidateViews();

		} else {
			Toast.makeText(getApplicationContext(), "\ud2c0\ub838\uc2b5\ub2c8\ub2e4.",
					Toast.LENGTH_SHORT).show();
			// A wrong pick costs a point and leaves the question unchanged for another try.
			point--;
			tvpoint.setText("Point : " + point);
		}
	}
}
