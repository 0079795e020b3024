/*
 * Robolectric checks of the launcher menu. It shows its buttons and starts the splash at once, the
 * splash closes about a second later, and each button starts its own screen. fromMenu is shared
 * with the other test classes, so they open their screens with the intent a real click produces.
 */
package com.al3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AL3ActivityTest {

	@Test
	public void startShowsTheMenuAndStartsTheSplash() {
		AL3Activity menu = Robolectric.buildActivity(AL3Activity.class).setup().get();
		assertEquals("Start", ((Button) menu.findViewById(R.id.btnStart)).getText().toString());
		// The splash is the first activity the menu starts, so its intent is the first one queued.
		Intent splash = shadowOf(menu).getNextStartedActivity();
		assertEquals(Openning.class.getName(), splash.getComponent().getClassName());
	}

	@Test
	public void splashClosesItselfAfterOneSecond() {
		// The start is taken before the splash is built, because setup itself moves the looper
		// clock.
		long start = SystemClock.uptimeMillis();
		Openning splash = Robolectric.buildActivity(Openning.class).setup().get();
		// Idling up to start plus 990 ms, rather than a flat 990 ms, stops just short of one
		// second after the splash was built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 990 - SystemClock.uptimeMillis()));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
	}

	/** Clicks a button of the menu and returns the intent that it starts. */
	static Intent fromMenu(int buttonId) {
		AL3Activity menu = Robolectric.buildActivity(AL3Activity.class).setup().get();
		// Drains the splash intent that onCreate queued, so the next call returns the intent of
		// the click.
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(buttonId).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void eachMenuButtonOpensItsScreen() {
		int[] buttons = { R.id.btnStart, R.id.btnExplain, R.id.btnTutrial, R.id.btnRecord };
		// The two arrays are read in step: button b must open screens[b].
		Class<?>[] screens = { GameApp.class, NextApp.class, TutrialGameApp.class, CheckRecord.class };
		for (int b = 0; b < buttons.length; b++)
			assertEquals(screens[b].getName(), fromMenu(buttons[b]).getComponent().getClassName());
	}
}
