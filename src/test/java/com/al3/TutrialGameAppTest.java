/*
 * Robolectric checks of the tutorial quiz, opened through the menu's Tutorial button. Each
 * question shows two cards and four choices. The card at index 4 of the static QuizcardView is the
 * answer, and answerPosition both checks the question and finds where the answer sits. The tests
 * pick right and wrong choices, follow the countdown on the fake main-looper clock to its score
 * dialog, and check the quit and restart paths, reusing GameAppTest's set rule, toast reader and
 * dialog clicker.
 */
package com.al3;

import static com.al3.GameAppTest.click;
import static com.al3.GameAppTest.isSet;
import static com.al3.GameAppTest.toastCards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutrialGameAppTest {

	/** Opens the tutorial from the menu's Tutorial button. */
	static TutrialGameApp startTutorial() {
		return Robolectric.buildActivity(TutrialGameApp.class, AL3ActivityTest.fromMenu(R.id.btnTutrial)).setup().get();
	}

	static Card shown(TutrialGameApp tutorial, int imageId) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) tutorial.findViewById(imageId)).getDrawable()).getBitmap();
		// The shown bitmap is matched by identity, so the shown card must use the deck card's own
		// bitmap object.
		for (Card card : TutrialGameApp.cardView)
			if (card.bitmap == bitmap)
				return card;
		throw new AssertionError("the shown card is not in the deck");
	}

	/** Checks that the shown cards and the answer form a set, and that the answer is a choice. */
	static int answerPosition(TutrialGameApp tutorial) {
		// Index 4 of QuizcardView holds the answer, which must form a set with the two shown
		// cards.
		Card answer = TutrialGameApp.QuizcardView.get(4);
		assertTrue(isSet(shown(tutorial, R.id.TutCard1), shown(tutorial, R.id.TutCard2), answer));
		assertEquals(4, tutorial.grid_main.getAdapter().getCount());
		// The choices are compared to the answer by alise value rather than as objects.
		for (int position = 0; position < 4; position++)
			if (((Card) tutorial.grid_main.getAdapter().getItem(position)).alise == answer.alise)
				return position;
		throw new AssertionError("the answer is not among the choices");
	}

	static void pick(TutrialGameApp tutorial, int position) {
		tutorial.grid_main.performItemClick(
				tutorial.grid_main.getAdapter().getView(position, null, tutorial.grid_main), position, position);
	}

	static void assertCountsDown(TutrialGameApp tutorial) {
		String before = tutorial.time_text.getText().toString();
		// The seconds are followed by one escaped character; only the digits are parsed below.
		assertTrue(before, before.matches("Time : \\d+\ucd08"));
		// Advancing the looper clock by one second must lower the count by one, so the countdown
		// runs on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int left = Integer.parseInt(before.replaceAll("\\D", ""));
		assertEquals("Time : " + (left - 1) + "\ucd08", tutorial.time_text.getText().toString());
	}

	@Test
	public void questionShowsTwoCardsOfASetAndTheAnswerAmongFourChoices() {
		answerPosition(startTutorial());
	}

	@Test
	public void rightPickScoresShowsTheSetAndAsksAgain() {
		TutrialGameApp tutorial = startTutorial();
		// The shown cards are read before the pick, because a right pick moves on to a new
		// question.
		Card first = shown(tutorial, R.id.TutCard1), second = shown(tutorial, R.id.TutCard2);
		Card answer = TutrialGameApp.QuizcardView.get(4);
		pick(tutorial, answerPosition(tutorial));
		assertEquals("Point : 1", tutorial.tvpoint.getText().toString());
		List<Bitmap> set = toastCards();
		assertEquals(3, set.size());
		assertTrue(set.containsAll(List.of(first.bitmap, second.bitmap, answer.bitmap)));
		// Checking again confirms that a fresh question with four choices is showing.
		answerPosition(tutorial);
	}

	@Test
	public void wrongPickCostsAPoint() {
		TutrialGameApp tutorial = startTutorial();
		// (answer + 1) % 4 always gives another of the four choices; an answer at 3 gives 0.
		pick(tutorial, (answerPosition(tutorial) + 1) % 4);
		assertEquals("Point : -1", tutorial.tvpoint.getText().toString());
		assertEquals("\ud2c0\ub838\uc2b5\ub2c8\ub2e4.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void countdownEndsWithTheScoreAndRestarts() {
		TutrialGameApp tutorial = startTutorial();
		pick(tutorial, answerPosition(tutorial));
		assertCountsDown(tutorial);
		// Sixty more seconds are enough to run the countdown out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("finshed", tutorial.time_text.getText().toString());
		AlertDialog score = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The score dialog's message starts with the point, which is 1 from the right pick.
		assertEquals("1\uc810", shadowOf(score).getMessage().toString());

		click(score, DialogInterface.BUTTON_POSITIVE);
		// Restarting resets the point to 0 and starts the count again without leaving the
		// activity.
		assertEquals("Point : 0", tutorial.tvpoint.getText().toString());
		assertCountsDown(tutorial);
		assertFalse(tutorial.isFinishing());
	}

	@Test
	public void scoreDialogAndBackKeyClose() {
		TutrialGameApp tutorial = startTutorial();
		// By 61 seconds after the start the countdown has run out, so the score dialog is showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(tutorial.isFinishing());

		tutorial = startTutorial();
		tutorial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit ?", shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void quittingBeforeTheEndShowsNoScoreLater() {
		ActivityController<TutrialGameApp> controller =
				Robolectric.buildActivity(TutrialGameApp.class, AL3ActivityTest.fromMenu(R.id.btnTutrial)).setup();
		// The activity is destroyed before the countdown ends, so no score dialog appears even
		// after the time has passed.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
