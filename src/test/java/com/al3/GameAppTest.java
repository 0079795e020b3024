/*
 * Robolectric checks of the main game, opened through the menu's Start button with a seeded
 * shuffle so a given seed always deals the same board. Helpers rebuild the set rule from each
 * card's alise digits and read the board as the first getCount() cards of the static
 * GameApp.cardView. Other helpers click grid positions and reorder cardView in place to put a
 * known set and a set-free nine in front. The tests cover dealing, scoring, taking back picks,
 * hints, the clock, the end-of-game dialog with its stored record, and the quit dialog with the
 * wake lock.
 */
package com.al3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
	/**
	 * Matches the clock text: hours, minutes and seconds with any number of digits, such as 0 : 1
	 * : 5.
	 */
	private static final String TIME = "\\d+ : \\d+ : \\d+";

	/** Opens the game from the menu's Start button, its deck shuffled by the given seed. */
	static ActivityController<GameApp> startGame(long seed) {
		ActivityController<GameApp> controller =
				Robolectric.buildActivity(GameApp.class, AL3ActivityTest.fromMenu(R.id.btnStart));
		// The randomizer is replaced after the activity object is built but before setup() runs
		// onCreate, so the deal uses this seed.
		controller.get().randomizer = new Random(seed);
		return controller.setup();
	}

	static boolean isSet(Card a, Card b, Card c) {
		// Checks the four lowest decimal digits of alise, with place at 1, 10, 100 and 1000. At
		// each place the three digits must be all equal or all different: 1,1,1 and 1,2,3 pass,
		// while 1,1,2 fails.
		for (int place = 1; place <= 1000; place *= 10) {
			int x = a.alise / place % 10, y = b.alise / place % 10, z = c.alise / place % 10;
			// Fails when the digits are not all equal and yet two of them match.
			if (!(x == y && y == z) && (x == y || y == z || x == z))
				return false;
		}
		return true;
	}

	static boolean setAmong(List<Card> cards) {
		for (int i = 0; i < cards.size(); i++)
			for (int j = i + 1; j < cards.size(); j++)
				for (int k = j + 1; k < cards.size(); k++)
					if (isSet(cards.get(i), cards.get(j), cards.get(k)))
						return true;
		return false;
	}

	static List<Card> board(GameApp game) {
		// The copy means later changes to cardView do not alter a board already read.
		return new ArrayList<Card>(GameApp.cardView.subList(0, game.imageAdapter.getCount()));
	}

	static void pick(GameApp game, int position) {
		// The clicked view comes fresh from the adapter, and the position also serves as the id.
		game.grid_main.performItemClick(game.imageAdapter.getView(position, null, game.grid_main), position, position);
	}

	/** Lays a set at positions 0 to 2 and, behind it, nine cards that hold no set. */
	static List<Card> arrangeBoard() {
		List<Card> noSet = new ArrayList<Card>(), rest = new ArrayList<Card>();
		for (Card card : GameApp.cardView) {
			List<Card> tried = new ArrayList<Card>(noSet);
			tried.add(card);
			// Greedily keeps a card, up to nine, when it makes no set with the cards already kept;
			// every other card goes to rest in deck order.
			if (noSet.size() < 9 && !setAmong(tried))
				noSet.add(card);
			else
				rest.add(card);
		}
		List<Card> set = null;
		// Searches rest for the first three cards that form a set; the outer loop has no bound of
		// its own and ends only when a set is found.
		for (int i = 0; set == null; i++)
			for (int j = i + 1; set == null && j < rest.size(); j++)
				for (int k = j + 1; set == null && k < rest.size(); k++)
					if (isSet(rest.get(i), rest.get(j), rest.get(k)))
						set = List.of(rest.get(i), rest.get(j), rest.get(k));
		rest.removeAll(set);
		// cardView is refilled in place rather than replaced, so the game keeps the same list: the
		// set at positions 0 to 2, the nine at 3 to 11 and rest after them.
		GameApp.cardView.clear();
		GameApp.cardView.addAll(set);
		GameApp.cardView.addAll(noSet);
		GameApp.cardView.addAll(rest);
		return set;
	}

	static List<Bitmap> toastCards() {
		// The toast's view is a LinearLayout with one ImageView per card shown, so the bitmaps
		// come back in child order.
		LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
		List<Bitmap> shown = new ArrayList<Bitmap>();
		for (int c = 0; c < view.getChildCount(); c++)
			shown.add(((BitmapDrawable) ((ImageView) view.getChildAt(c)).getDrawable()).getBitmap());
		return shown;
	}

	@Test
	public void boardOpensWithTwelveCardsOrThreeMoreWithoutASet() {
		GameApp game = startGame(0).get();
		assertEquals(12, game.grid_main.getAdapter().getCount());
		// Twelve on the board plus 69 left makes 81; with fifteen dealt below, 66 are left, again
		// 81.
		assertEquals("남은 카드 \n69", ((TextView) game.findViewById(R.id.cardCountView)).getText().toString());
		assertTrue(setAmong(board(game)));

		// The first twelve cards of this shuffle hold no set.
		game = startGame(14).get();
		assertEquals(15, game.grid_main.getAdapter().getCount());
		assertEquals("남은 카드 \n66", ((TextView) game.findViewById(R.id.cardCountView)).getText().toString());
		assertTrue(setAmong(board(game)));
	}

	@Test
	public void aSetScoresShowsTheCardsAndTakesThemOff() {
		GameApp game = startGame(0).get();
		// Once the deck is reordered, positions 0 to 2 of the grid hold the set.
		List<Card> set = arrangeBoard();
		pick(game, 0);
		pick(game, 1);
		pick(game, 2);
		assertEquals("Point : 1", game.pointView.getText().toString());
		List<Bitmap> shown = toastCards();
		for (int c = 0; c < 3; c++)
			assertSame(set.get(c).bitmap, shown.get(c));
		List<Card> board = board(game);
		for (Card card : set)
			assertFalse(board.contains(card));
		// The nine left hold no set, so three more are dealt.
		assertEquals(12, board.size());
		// Only the three cards dealt after the set come off the deck: 69 becomes 66.
		assertEquals(66, game.leftcard);
		assertTrue(setAmong(board));
	}

	@Test
	public void notASetCostsAPointAndLeavesTheBoard() {
		GameApp game = startGame(0).get();
		List<Card> before = board(game);
		// k stops at the first position whose card makes no set with cards 0 and 1, so the third
		// pick is a miss.
		int k = 2;
		while (isSet(before.get(0), before.get(1), before.get(k)))
			k++;
		pick(game, 0);
		pick(game, 1);
		pick(game, k);
		assertEquals("Point : -1", game.pointView.getText().toString());
		assertEquals("Fail 1점을 잃었습니다.", ShadowToast.getTextOfLatestToast());
		// A miss leaves every card where it was.
		assertEquals(before, board(game));
	}

	@Test
	public void tappingASelectedCardAgainUnselectsIt() {
		GameApp game = startGame(0).get();
		arrangeBoard();
		// First pick taken back, then the set picked.
		pick(game, 5);
		pick(game, 5);
		pick(game, 0);
		pick(game, 1);
		// The first of two picks taken back: the second stays picked.
		pick(game, 0);
		pick(game, 2);
		// The picks now stand as 1, 2 and 0, the set laid by arrangeBoard.
		pick(game, 0);
		// A point of 1 shows that neither taken-back pick counted toward the three.
		assertEquals("Point : 1", game.pointView.getText().toString());
	}

	@Test
	public void firstHintIsFreeAndLaterOnesCostAPoint() {
		GameApp game = startGame(0).get();
		game.findViewById(R.id.btnHint).performClick();
		// The first hint costs nothing and changes the button's background to un_hint.
		assertEquals(0, game.point);
		assertEquals(R.drawable.un_hint, shadowOf(game.btnHint.getBackground()).getCreatedFromResId());
		List<Bitmap> shown = toastCards();
		// The hinted cards are found among the board's cards by matching bitmaps.
		List<Card> hinted = new ArrayList<Card>();
		for (Card card : board(game))
			if (shown.contains(card.bitmap))
				hinted.add(card);
		assertEquals(3, hinted.size());
		assertTrue(isSet(hinted.get(0), hinted.get(1), hinted.get(2)));

		game.findViewById(R.id.btnHint).performClick();
		assertEquals("Point : -1", game.pointView.getText().toString());
	}

	@Test
	public void clockShowsTheTimeSinceTheStartAndMoves() throws InterruptedException {
		GameApp game = startGame(0).get();
		shadowOf(Looper.getMainLooper()).idle();
		String first = game.timeView.getText().toString();
		assertTrue(first, first.matches(TIME));
		// MyTimerCallBack is a TimerTask, so the clock runs on java.util.Timer in real time, not
		// on the Robolectric looper. A real sleep of more than one second is needed for the text
		// to change, and the idle then runs whatever work is queued on the main looper.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		String later = game.timeView.getText().toString();
		assertTrue(later, later.matches(TIME));
		assertNotEquals(first, later);
	}

	/** Ends a game: the deck is empty, and taking the set leaves none on the board. */
	static AlertDialog endGame(GameApp game) {
		arrangeBoard();
		// With no cards left in the deck, nothing is dealt after the set, so the remaining nine,
		// which hold no set, end the game.
		game.leftcard = 0;
		pick(game, 0);
		pick(game, 1);
		pick(game, 2);
		// The end dialog appears once the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> records(GameApp game) {
		DatabaseHelper helper = new DatabaseHelper(game);
		// Reads the table directly, one row per saved game, in the form user,point,time.
		Cursor c = helper.getReadableDatabase().rawQuery("select user, point, time from record_table", null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext())
			rows.add(c.getString(0) + "," + c.getInt(1) + "," + c.getLong(2));
		c.close();
		helper.close();
		return rows;
	}

	@Test
	public void endOfGameStoresTheRecordUnderTheGivenOrDefaultName() {
		GameApp game = startGame(0).get();
		AlertDialog dialog = endGame(game);
		assertEquals("1", ((TextView) dialog.findViewById(R.id.clear_point)).getText().toString());
		// The elapsed milliseconds are read from the private field to rebuild the time shown, so
		// that, for example, 3725000 ms shows as 1 : 2 : 5.
		long countTime = ReflectionHelpers.getField(game, "countTime");
		long seconds = countTime / 1000;
		// Hours wrap at 24, so 90000 s would show as 1 : 0 : 0.
		assertEquals(seconds / 3600 % 24 + " : " + seconds / 60 % 60 + " : " + seconds % 60,
				((TextView) dialog.findViewById(R.id.clear_time)).getText().toString());
		((EditText) dialog.findViewById(R.id.clear_user)).setText("Kim");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// The stored time is countTime itself, in milliseconds.
		assertEquals(List.of("Kim,1," + countTime), records(game));

		game = startGame(0).get();
		click(endGame(game), DialogInterface.BUTTON_POSITIVE);
		// The first record stays in the same database, so this game's row is the second. With no
		// name typed, AL3_User is stored, and the time is stripped from the end because it varies.
		assertEquals("AL3_User,1", records(game).get(1).replaceAll(",\\d+$", ""));
	}

	@Test
	public void endOfGameCloseStoresNothing() {
		GameApp game = startGame(0).get();
		click(endGame(game), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		assertEquals(0, records(game).size());
	}

	@Test
	public void backAsksBeforeQuittingAndTheWakeLockFollowsTheScreen() {
		ActivityController<GameApp> controller = startGame(0);
		GameApp game = controller.get();
		// A wake lock is held while the game is running.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit ?", shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());

		// The lock is released once the activity pauses.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Leaving stops the clock: its task was already cancelled, so cancelling again does nothing.
		controller.stop().destroy();
		assertFalse(ReflectionHelpers.<TimerTask>getField(game, "MyTimerCallBack").cancel());
	}
}
