/*
 * Runs a card-matching game on a grid. Each of 81 cards carries a four-digit code whose digits run
 * 1 to 3. The cards are shuffled into cardView, and only its first cardCount entries are in play.
 * onItemClick collects three tapped positions and hands them to onCheckCard, which scores and
 * removes a valid triple or takes a point for a wrong one. searchCard then deals three more cards
 * through addCard until the cards in play hold a valid triple, or it opens the result dialog once
 * the deck is empty. A timer advances countTime throughout, and a wake lock is held while the
 * activity is in the foreground.
 */
package com.al3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameApp extends Activity implements AdapterView.OnItemClickListener {
	// 변수 선언부
	int point = 0, leftcard = 69;
	Random randomizer = new Random();
	/**
	 * swapTarget and swapSource are scratch indices for the shuffle. adChecker is 1 until the
	 * first hint, after which each hint costs a point. cardCount starts at 12 dealt cards, which
	 * is why leftcard starts at 69 (81 minus 12). checkcount is how many cards are currently
	 * selected, from 0 to 2.
	 */
	int swapTarget, swapSource, adChecker = 1, cardCount = 12, checkcount = 0;
	/**
	 * number1 to number3 hold the codes of the selected cards, and delposition1 to delposition3
	 * hold their grid positions, in selection order.
	 */
	int number1, number2, number3, delposition1, delposition2, delposition3;
	/**
	 * cardView holds the whole deck. Indices below cardCount are in play, and later entries are
	 * undealt cards that move up when in-play cards are removed.
	 */
	static ArrayList<Card> cardView, savedcardView;
	ImageAdapter imageAdapter;
	static ArrayList<Card> HintcardView;
	static GridView grid_main;
	Button btnHint, bt4;
	TextView pointView, leftCardView, timeView;
	// Dialog 관련 변수
	View clearView;
	EditText clear_user;
	TextView clear_point;
	TextView clear_time;
	// 타이머 관련 변수

	private TimerTask MyTimerCallBack;
	// DB관련 변수
	private SQLiteOpenHelper mOpenHelper;
	private static final String MY_DB_TABLE = "record_table";
	PowerManager mPm;
	PowerManager.WakeLock mWakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_res);
		mPm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GameApp");
		Card[] imageCards = new Card[81];
		pointView = (TextView) findViewById(R.id.pointView);
		leftCardView = (TextView) findViewById(R.id.cardCountView);
		timeView = (TextView) findViewById(R.id.checkTime);
		timeView.setText("Start!!");
		// The TimerTask runs on the Timer's own thread, so it posts UpdateText to timeView to
		// change the view on the UI thread.
		MyTimerCallBack = new TimerTask() {

			@Override
			public void run() {
				Runnable timerAction = new Runnable() {
					@Override
					public void run() {
						UpdateText();
					}
				};
				timeView.post(timerAction);
			}
		};
		// The period is 1 ms, so countTime is advanced once per scheduled run.
		StartTimer(1);
		// The codes cover each of the 81 combinations of four digits from 1 to 3 exactly once,
		// paired in order with drawables card1 to card81.
		imageCards[0] = new Card(1111, BitmapFactory.decodeResource(
				getResources(), R.drawable.card1));
		imageCards[1] = new Card(1112, BitmapFactory.decodeResource(
				getResources(), R.drawable.card2));
		imageCards[2] = new Card(1113, BitmapFactory.decodeResource(
				getResources(), R.drawable.card3));
		imageCards[3] = new Card(1211, BitmapFactory.decodeResource(
				getResources(), R.drawable.card4));
		imageCards[4] = new Card(1212, BitmapFactory.decodeResource(
				getResources(), R.drawable.card5));
		imageCards[5] = new Card(1213, BitmapFactory.decodeResource(
				getResources(), R.drawable.card6));
		imageCards[6] = new Card(1311, BitmapFactory.decodeResource(
				getResources(), R.drawable.card7));
		imageCards[7] = new Card(1312, BitmapFactory.decodeResource(
				getResources(), R.drawable.card8));
		imageCards[8] = new Card(1313, BitmapFactory.decodeResource(
				getResources(), R.drawable.card9));
		imageCards[9] = new Card(1121, BitmapFactory.decodeResource(
				getResources(), R.drawable.card10));
		imageCards[10] = new Card(1122, BitmapFactory.decodeResource(
				getResources(), R.drawable.card11));
		imageCards[11] = new Card(1123, BitmapFactory.decodeResource(
				getResources(), R.drawable.card12));
		imageCards[12] = new Card(1221, BitmapFactory.decodeResource(
				getResources(), R.drawable.card13));
		imageCards[13] = new Card(1222, BitmapFactory.decodeResource(
				getResources(), R.drawable.card14));
		imageCards[14] = new Card(1223, BitmapFactory.decodeResource(
				getResources(), R.drawable.card15));
		imageCards[15] = new Card(1321, BitmapFactory.decodeResource(
				getResources(), R.drawable.card16));
		imageCards[16] = new Card(1322, BitmapFactory.decodeResource(
				getResources(), R.drawable.card17));
		imageCards[17] = new Card(1323, BitmapFactory.decodeResource(
				getResources(), R.drawable.card18));
		imageCards[18] = new Card(1131, BitmapFactory.decodeResource(
				getResources(), R.drawable.card19));
		imageCards[19] = new Card(1132, BitmapFactory.decodeResource(
				getResources(), R.drawable.card20));
		imageCards[20] = new Card(1133, BitmapFactory.decodeResource(
				getResources(), R.drawable.card21));
		imageCards[21] = new Card(1231, BitmapFactory.decodeResource(
				getResources(), R.drawable.card22));
		imageCards[22] = new Card(1232, BitmapFactory.decodeResource(
				getResources(), R.drawable.card23));
		imageCards[23] = new Card(1233, BitmapFactory.decodeResource(
				getResources(), R.drawable.card24));
		imageCards[24] = new Card(1331, BitmapFactory.decodeResource(
				getResources(), R.drawable.card25));
		imageCards[25] = new Card(1332, BitmapFactory.decodeResource(
				getResources(), R.drawable.card26));
		imageCards[26] = new Card(1333, BitmapFactory.decodeResource(
				getResources(), R.drawable.card27));
		imageCards[27] = new Card(2111, BitmapFactory.decodeResource(
				getResources(), R.drawable.card28));
		imageCards[28] = new Card(2112, BitmapFactory.decodeResource(
				getResources(), R.drawable.card29));
		imageCards[29] = new Card(2113, BitmapFactory.decodeResource(
				getResources(), R.drawable.card30));
		imageCards[30] = new Card(2211, BitmapFactory.decodeResource(
				getResources(), R.drawable.card31));
		imageCards[31] = new Card(2212, BitmapFactory.decodeResource(
				getResources(), R.drawable.card32));
		imageCards[32] = new Card(2213, BitmapFactory.decodeResource(
				getResources(), R.drawable.card33));
		imageCards[33] = new Card(2311, BitmapFactory.decodeResource(
				getResources(), R.drawable.card34));
		imageCards[34] = new Card(2312, BitmapFactory.decodeResource(
				getResources(), R.drawable.card35));
		imageCards[35] = new Card(2313, BitmapFactory.decodeResource(
				getResources(), R.drawable.card36));
		imageCards[36] = new Card(2121, BitmapFactory.decodeResource(
				getResources(), R.drawable.card37));
		imageCards[37] = new Card(2122, BitmapFactory.decodeResource(
				getResources(), R.drawable.card38));
		imageCards[38] = new Card(2123, BitmapFactory.decodeResource(
				getResources(), R.drawable.card39));
		imageCards[39] = new Card(2221, BitmapFactory.decodeResource(
				getResources(), R.drawable.card40));
		imageCards[40] = new Card(2222, BitmapFactory.decodeResource(
				getResources(), R.drawable.card41));
		imageCards[41] = new Card(2223, BitmapFactory.decodeResource(
				getResources(), R.drawable.card42));
		imageCards[42] = new Card(2321, BitmapFactory.decodeResource(
				getResources(), R.drawable.card43));
		imageCards[43] = new Card(2322, BitmapFactory.decodeResource(
				getResources(), R.drawable.card44));
		imageCards[44] = new Card(2323, BitmapFactory.decodeResource(
				getResources(), R.drawable.card45));
		imageCards[45] = new Card(2131, BitmapFactory.decodeResource(
				getResources(), R.drawable.card46));
		imageCards[46] = new Card(2132, BitmapFactory.decodeResource(
				getResources(), R.drawable.card47));
		imageCards[47] = new Card(2133, BitmapFactory.decodeResource(
				getResources(), R.drawable.card48));
		imageCards[48] = new Card(2231, BitmapFactory.decodeResource(
				getResources(), R.drawable.card49));
		imageCards[49] = new Card(2232, BitmapFactory.decodeResource(
				getResources(), R.drawable.card50));
		imageCards[50] = new Card(2233, BitmapFactory.decodeResource(
				getResources(), R.drawable.card51));
		imageCards[51] = new Card(2331, BitmapFactory.decodeResource(
				getResources(), R.drawable.card52));
		imageCards[52] = new Card(2332, BitmapFactory.decodeResource(
				getResources(), R.drawable.card53));
		imageCards[53] = new Card(2333, BitmapFactory.decodeResource(
				getResources(), R.drawable.card54));
		imageCards[54] = new Card(3111, BitmapFactory.decodeResource(
				getResources(), R.drawable.card55));
		imageCards[55] = new Card(3112, BitmapFactory.decodeResource(
				getResources(), R.drawable.card56));
		imageCards[56] = new Card(3113, BitmapFactory.decodeResource(
				getResources(), R.drawable.card57));
		imageCards[57] = new Card(3211, BitmapFactory.decodeResource(
				getResources(), R.drawable.card58));
		imageCards[58] = new Card(3212, BitmapFactory.decodeResource(
				getResources(), R.drawable.card59));
		imageCards[59] = new Card(3213, BitmapFactory.decodeResource(
				getResources(), R.drawable.card60));
		imageCards[60] = new Card(3311, BitmapFactory.decodeResource(
				getResources(), R.drawable.card61));
		imageCards[61] = new Card(3312, BitmapFactory.decodeResource(
				getResources(), R.drawable.card62));
		imageCards[62] = new Card(3313, BitmapFactory.decodeResource(
				getResources(), R.drawable.card63));
		imageCards[63] = new Card(3121, BitmapFactory.decodeResource(
				getResources(), R.drawable.card64));
		imageCards[64] = new Card(3122, BitmapFactory.decodeResource(
				getResources(), R.drawable.card65));
		imageCards[65] = new Card(3123, BitmapFactory.decodeResource(
				getResources(), R.drawable.card66));
		imageCards[66] = new Card(3221, BitmapFactory.decodeResource(
				getResources(), R.drawable.card67));
		imageCards[67] = new Card(3222, BitmapFactory.decodeResource(
				getResources(), R.drawable.card68));
		imageCards[68] = new Card(3223, BitmapFactory.decodeResource(
				getResources(), R.drawable.card69));
		imageCards[69] = new Card(3321, BitmapFactory.decodeResource(
				getResources(), R.drawable.card70));
		imageCards[70] = new Card(3322, BitmapFactory.decodeResource(
				getResources(), R.drawable.card71));
		imageCards[71] = new Card(3323, BitmapFactory.decodeResource(
				getResources(), R.drawable.card72));
		imageCards[72] = new Card(3131, BitmapFactory.decodeResource(
				getResources(), R.drawable.card73));
		imageCards[73] = new Card(3132, BitmapFactory.decodeResource(
				getResources(), R.drawable.card74));
		imageCards[74] = new Card(3133, BitmapFactory.decodeResource(
				getResources(), R.drawable.card75));
		imageCards[75] = new Card(3231, BitmapFactory.decodeResource(
				getResources(), R.drawable.card76));
		imageCards[76] = new Card(3232, BitmapFactory.decodeResource(
				getResources(), R.drawable.card77));
		imageCards[77] = new Card(3233, BitmapFactory.decodeResource(
				getResources(), R.drawable.card78));
		imageCards[78] = new Card(3331, BitmapFactory.decodeResource(
				getResources(), R.drawable.card79));
		imageCards[79] = new Card(3332, BitmapFactory.decodeResource(
				getResources(), R.drawable.card80));
		imageCards[80] = new Card(3333, BitmapFactory.decodeResource(
				getResources(), R.drawable.card81));

		// ArrayList<Card>에 넣어주기
		cardView = new ArrayList<Card>();
		// The array is copied into a list so the shuffle and later removals can shift entries.
		for (int count = 0; count < imageCards.length; count++)
			cardView.add(imageCards[count]);

		// 셔플하기
		for (int k = 0; k < 200; k++) {
			// The shuffle makes 200 random moves, each taking the card at swapSource out and
			// reinserting it at swapTarget. Both are drawn from 0 to 80, which stays valid because
			// after the removal the list has 80 entries and add accepts index 80 as an append.
			swapTarget = randomizer.nextInt(81);
			swapSource = randomizer.nextInt(81);
			Card compare = cardView.get(swapSource);
			cardView.remove(swapSource);
			cardView.add(swapTarget, compare);
		}

		grid_main = (GridView) findViewById(R.id.gridView);
		imageAdapter = new ImageAdapter(this, cardView, cardCount);
		// Called before the adapter is attached: if the first 12 cards hold no valid triple, more
		// cards are dealt until one exists, without a hint toast since who is 0.
		searchCard(0);
		grid_main.setAdapter(imageAdapter);
		btnHint = (Button) findViewById(R.id.btnHint);
		grid_main.setOnItemClickListener(this);
		btnHint.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The first hint is free and only swaps the button image to mark it used; every
				// later hint subtracts a point before searching.
				if (adChecker == 1) {
					adChecker = 0;
					btnHint.setBackgroundResource(R.drawable.un_hint);
				} else if (adChecker == 0) {
					point--;
					pointView.setText("Point : " + Integer.toString(point));
				}
				// With who set to 1, searchCard shows the first valid triple it finds as a toast.
				// If none exists, it goes on to deal cards or end the game, as it does after a
				// match.
				searchCard(1);
			}
		});

	}

	/**
	 * checkcount drives a three-step selection. Tapping a new card highlights it in blue and
	 * records its code and position. Tapping an already selected card turns it white and steps
	 * back. The third distinct card triggers the check.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (checkcount) {
		case 0:
			v.setBackgroundColor(Color.BLUE);
			number1 = cardView.get(position).alise;
			delposition1 = position;
			checkcount++;
			break;
		case 1:
			// Tapping the first card again deselects it, leaving nothing selected.
			if (delposition1 != position) {
				v.setBackgroundColor(Color.BLUE);
				number2 = cardView.get(position).alise;
				delposition2 = position;
				checkcount++;
			} else {
				v.setBackgroundColor(Color.WHITE);
				checkcount--;
			}
			break;
		case 2:
			// On deselecting the first of two selected cards, the second moves into slot 1 so the
			// next tap fills slot 2. Deselecting the second leaves slot 1 as it was.
			if (position == delposition1 || position == delposition2) {
				if (position == delposition1) {
					delposition1 = delposition2;
					number1 = cardView.get(delposition2).alise;
				}
				v.setBackgroundColor(Color.WHITE);
				checkcount--;
			} else {
				v.setBackgroundColor(Color.BLUE);
				number3 = cardView.get(position).alise;
				delposition3 = position;
				// checkcount is reset before the check so the next tap starts a fresh selection.
				checkcount = 0;
				onCheckCard(number1, number2, number3, delposition1,
						delposition2, delposition3);
			}
			break;
		}

	}

	// 선택이 셋으로 성립할 경우 판별!
	public void onCheckCard(int n1, int n2, int n3, int del1, int del2, int del3) {
		// 변수 선언
		int[] digits1 = new int[4];
		int[] digits2 = new int[4];
		int[] digits3 = new int[4];
		int cnt = 0;
		int success = 0;
		// The three positions are ordered into bignum, midnum and smalnum so removals can go from
		// the highest index down. For positions 2, 7 and 5, cards 7, 5 and 2 are removed in that
		// order. Removing a lower index first would shift the later cards and leave the other
		// indices pointing at the wrong entries.
		int bignum = 0, midnum = 0, smalnum = 0;
		// 가장 큰 값 구하기!
		if (del1 > del2 && del1 > del3)
			bignum = del1;
		else if (del2 > del1 && del2 > del3)
			bignum = del2;
		else if (del3 > del1 && del3 > del1)
			bignum = del3;
		if (bignum == del1) {
			if (del2 > del3)
				midnum = del2;
			else
				midnum = del3;
			if (del2 < del3)
				smalnum = del2;
			else
				smalnum = del3;
		}
		if (bignum == del2) {
			if (del1 > del3)
				midnum = del1;
			else
				midnum = del3;
			if (del1 < del3)
				smalnum = del1;
			else
				smalnum = del3;
		}
		if (bignum == del3) {
			if (del2 > del1)
				midnum = del2;
			else
				midnum = del1;
			if (del2 < del1)
				smalnum = del2;
			else
				smalnum = del1;
		}
		// 카드의 값을 각 천/백/십/일의 자리로 나누기!!
		digits1[0] = n1 / 1000;
		// Each code is split into its four digits; for example, n1 = 2132 gives digits1 = 2, 1, 3,
		// 2.
		digits1[1] = (n1 % 1000) / 100;
		digits1[2] = (n1 % 1000) % 100 / 10;
		digits1[3] = (n1 % 1000) % 100 % 10;
		digits2[0] = n2 / 1000;
		digits2[1] = (n2 % 1000) / 100;
		digits2[2] = (n2 % 1000) % 100 / 10;
		digits2[3] = (n2 % 1000) % 100 % 10;
		digits3[0] = n3 / 1000;
		digits3[1] = (n3 % 1000) / 100;
		digits3[2] = (n3 % 1000) % 100 / 10;
		digits3[3] = (n3 % 1000) % 100 % 10;

		// A digit position counts toward success when the three cards agree there or all differ
		// there. The triple is valid only if all four positions count. For example, 1111, 1222 and
		// 1333 pass, since digit 0 is all 1 and the rest are all different. 1112, 1222 and 1333
		// fail at digit 3 (2, 2, 3).
		for (cnt = 0; cnt < 4; cnt++) {
			if (digits1[cnt] == digits2[cnt] && digits1[cnt] == digits3[cnt])
				success++;
			else if (digits1[cnt] != digits2[cnt]
					&& digits2[cnt] != digits3[cnt]
					&& digits1[cnt] != digits3[cnt])
				success++;
		}
		if (success == 4) {
			point++;
			pointView.setText("Point : " + Integer.toString(point));
			// The matched cards are shown before removal because successCard reads their bitmaps
			// by index from cardView.
			successCard(smalnum, midnum, bignum);
			cardView.remove(bignum);
			cardView.remove(midnum);
			cardView.remove(smalnum);
			// cardCount drops by 3 and the adapter gets the new count. searchCard then refills
			// through addCard: checkcount is already 0 here, so three cards are dealt whenever no
			// valid triple remains and the deck is not empty.
			cardCount = cardCount - 3;
			imageAdapter.addCount(cardCount);
			searchCard(0);
			grid_main.setAdapter(imageAdapter);

		} else {
			// A wrong triple costs a point and no card moves. The adapter is set again so the grid
			// rebuilds its item views.
			point--;
			pointView.setText("Point : " + Integer.toString(point));
			Toast.makeText(this, "Fail 1점을 잃었습니다.", Toast.LENGTH_SHORT).show();
			grid_main.setAdapter(imageAdapter);
		}

	}

	public void successCard(int smalnum, int midnum, int bignum) {
		// The toast's default content is cleared and replaced with the three card images in a row,
		// in the order of the indices passed in.
		Toast awesomeToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		LinearLayout ll = (LinearLayout) awesomeToast.getView();
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.removeAllViews();
		ImageView successCard01 = new ImageView(this);
		ImageView successCard02 = new ImageView(this);
		ImageView successCard03 = new ImageView(this);
		successCard01.setImageBitmap(cardView.get(smalnum).bitmap);
		successCard02.setImageBitmap(cardView.get(midnum).bitmap);
		successCard03.setImageBitmap(cardView.get(bignum).bitmap);
		ll.addView(successCard01);
		ll.addView(successCard02);
		ll.addView(successCard03);
		awesomeToast.show();
	}

	/**
	 * Tries every triple i < j < k among the first cardCount cards and stops at the first valid
	 * one. Because each digit is 1 to 3, adding the three codes never carries, and a digit sum of
	 * 3, 6 or 9 arises only when the three digits are all equal or all different (1+2+3 or 2+2+2
	 * for 6). For example, 1111 + 1222 + 1333 = 3666, and every digit is in {3, 6, 9}. With who =
	 * 1, the found triple is also shown to the player.
	 */
	public void searchCard(int who) {
		int i, j, k, searchNumber, ok1, ok2;
		int sNumber[] = new int[4];
		for (i = 0; i < cardCount - 2; i++) {
			for (j = i + 1; j < cardCount - 1; j++) {
				for (k = j + 1; k < cardCount; k++) {
					searchNumber = cardView.get(i).alise + cardView.get(j).alise
							+ cardView.get(k).alise;
					sNumber[0] = searchNumber / 1000;
					sNumber[1] = (searchNumber % 1000) / 100;
					sNumber[2] = (searchNumber % 1000) % 100 / 10;
					sNumber[3] = (searchNumber % 1000) % 100 % 10;
					ok1 = ((sNumber[0] == 3 || sNumber[0] == 6 || sNumber[0] == 9) ? 1
							: 0);
					ok2 = ok1
							& ((sNumber[1] == 3 || sNumber[1] == 6 || sNumber[1] == 9) ? 1
									: 0)
							& ((sNumber[2] == 3 || sNumber[2] == 6 || sNumber[2] == 9) ? 1
									: 0);
					if ((ok2 & ((sNumber[3] == 3 || sNumber[3] == 6 || sNumber[3] == 9) ? 1
							: 0)) != 0) {
						if (who == 1) {
							successCard(i, j, k);
						}

						// Returning here means at least one valid triple is in play, so nothing is
						// dealt.
						return;

					}

				}
			}
		}
		// No valid triple is in play. If the deck is empty the game ends; otherwise addCard deals
		// three more.
		if (leftcard == 0) {

			StopTimer(countTime);
			long second = getSecond(countTime);
			clearView = View.inflate(this, R.layout.clear, null);
			clear_user = (EditText) clearView.findViewById(R.id.clear_user);
			clear_point = (TextView) clearView.findViewById(R.id.clear_point);
			clear_time = (TextView) clearView.findViewById(R.id.clear_time);
			clear_point.setText(Integer.toString(point));
			// The elapsed value is shown as three fields split at 100, 60 and 60. For example,
			// countTime 60000 gives second 6000, shown as 0 : 1 : 0.
			clear_time.setText(second / 100 / 60 / 60 % 24 + " : "
					+ second / 100 / 60 % 60 + " : " + second / 100 % 60);
			new AlertDialog.Builder(GameApp.this)
					.setView(clearView)
					.setPositiveButton("기록 등록",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									String user = clear_user.getEditableText()
											.toString();

									// An empty name is replaced by a default so the record always
									// has a user value.
									if (user.equals(""))
										user = "AL3_User";

									mOpenHelper = new DatabaseHelper(GameApp.this);
									SQLiteDatabase db = mOpenHelper
											.getReadableDatabase();
									// 사용자 입력은 바인드 인자로 전달
									db.execSQL("insert into " + MY_DB_TABLE
											+ "(user,point,time) values(?,?,?);",
											new Object[] { user, point, countTime });
									// The helper is closed once the insert is done, before the
									// activity finishes.
									mOpenHelper.close();
									finish();

								}
							})
					.setNegativeButton("종료",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();

		} else
			addCard();
	}

	// 카드 3장을 추가해주는 메서드
	public void addCard() {
		// This branch is reached only when addCard is called with no cards left to deal.
		if (leftcard == 0)
			Toast.makeText(this, "No more card.", Toast.LENGTH_SHORT).show();
		else {
			// Cards are dealt only when no selection is in progress. Otherwise only a toast
			// appears, and cardCount and leftcard stay unchanged.
			if (checkcount == 0) {
				leftcard = leftcard - 3;
				leftCardView.setText("남은 카드 \n" + Integer.toString(leftcard));
				cardCount = cardCount + 3;
				imageAdapter.addCount(cardCount);
				// searchCard calls addCard again if the new cards still hold no valid triple, so
				// dealing repeats three at a time. 69 is a multiple of 3, so leftcard reaches
				// exactly 0 before the game-end branch.
				searchCard(0);
				grid_main.invalidateViews();
			} else
				Toast.makeText(this, "카드를 추가하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wake lock is taken on every resume and released in onPause, so it is held only while
		// the activity is in the foreground.
		mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The isHeld check keeps release from being called on a lock that is not held.
		if (mWakeLock.isHeld())
			mWakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the task is cancelled; the freq argument is not used by StopTimer.
		StopTimer(countTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and replaced by a confirmation dialog; only Yes finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("Do you want to quit ?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();

								}
							}).setNegativeButton("No", null).show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void onReceiveAd() {

	}

	public void onFailedToReceiveAd(boolean arg0) {

	}

	// 타이머 시작/정지
	private void StartTimer(long freq) {
		Timer myTimer = new Timer();
		// A TimerTask can be scheduled only once, so StartTimer may run only once per activity
		// instance with this MyTimerCallBack.
		myTimer.scheduleAtFixedRate(MyTimerCallBack, 0, freq);
	}

	private void StopTimer(long freq) {
		MyTimerCallBack.cancel();
	}
	private long countTime = 0;
	private void UpdateText() {
		// countTime goes up by one per timer run, on the UI thread, because UpdateText is posted
		// to timeView.
		countTime++;
		long second = getSecond(countTime);
		timeView.setText(second / 100 / 60 / 60 % 24 + " : "
				+ second / 100 / 60 % 60 + " : " + second / 100 % 60);

	}
	public static long getSecond(long milli){
		// Divides by 10; for example, 250 gives 25.
		return milli/10;
	}

}
