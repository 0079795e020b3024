/*
 * Robolectric checks of the how-to-play screen, opened through the menu's How to play button. The
 * language button switches which of the korInfo and engInfo panels is visible. Its image changes
 * along with it: button_eng while korInfo shows and button_kor while engInfo shows. The options
 * menu is checked to hold only Settings.
 */
package com.al3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class NextAppTest {

	/** Opens how to play from the menu's How to play button. */
	static NextApp openHowToPlay() {
		return Robolectric.buildActivity(NextApp.class, AL3ActivityTest.fromMenu(R.id.btnExplain)).setup().get();
	}

	static void assertShows(NextApp howToPlay, int kor, int eng, int button) {
		assertEquals(kor, howToPlay.findViewById(R.id.korInfo).getVisibility());
		assertEquals(eng, howToPlay.findViewById(R.id.engInfo).getVisibility());
		ImageView language = (ImageView) howToPlay.findViewById(R.id.changeMunual_bt);
		// getCreatedFromResId gives the resource the drawable was loaded from, so the check
		// identifies the image by resource, not by pixels.
		assertEquals(button, shadowOf(language.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void languageButtonSwitchesThePanels() {
		NextApp howToPlay = openHowToPlay();
		// One click swaps the panels and a second restores the first state, so the button toggles
		// between two states.
		assertShows(howToPlay, View.VISIBLE, View.GONE, R.drawable.button_eng);
		howToPlay.findViewById(R.id.changeMunual_bt).performClick();
		assertShows(howToPlay, View.GONE, View.VISIBLE, R.drawable.button_kor);
		howToPlay.findViewById(R.id.changeMunual_bt).performClick();
		assertShows(howToPlay, View.VISIBLE, View.GONE, R.drawable.button_eng);
	}

	@Test
	public void optionsMenuHoldsSettings() {
		NextApp howToPlay = openHowToPlay();
		Menu menu = new RoboMenu(howToPlay);
		// onCreateOptionsMenu is called directly on a RoboMenu, and it must return true for the
		// menu to be shown.
		assertTrue(howToPlay.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}
}
