/*
 * Robolectric checks of the records screen, opened through the menu's Records button. Records are
 * written through DatabaseHelper before the screen opens. rows reads each list row back as name,
 * point and time joined by " | ", so a test compares whole rows as strings. The last test
 * long-presses a row and follows its context menu to a toast.
 */
package com.al3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckRecordTest {

	/** Opens the records from the menu's Records button. */
	static CheckRecord openRecords() {
		return Robolectric.buildActivity(CheckRecord.class, AL3ActivityTest.fromMenu(R.id.btnRecord)).setup().get();
	}

	static List<String> rows(CheckRecord records) {
		ListView list = records.getListView();
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int position = 0; position < adapter.getCount(); position++) {
			// Each row view is built fresh from the adapter, so rows does not depend on which rows
			// the list has laid out.
			View row = adapter.getView(position, null, list);
			rows.add(((TextView) row.findViewById(R.id.record_text1)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.record_text2)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.record_text3)).getText());
		}
		return rows;
	}

	@Test
	public void recordsAreListedByPointThenTime() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		helper.saveDB("Lee", 5, 3725000);
		helper.saveDB("Kim", 7, 61000);
		helper.saveDB("Park", 5, 2000);
		// The helper is closed before the screen opens its own connection to the same database.
		helper.close();
		// Rows come back by point from high to low, then by time from low to high: Park and Lee
		// both have 5, and Park's 2000 ms comes before Lee's 3725000 ms. Times show as hours :
		// minutes : seconds, so 3725000 ms is 3725 s, that is 1 : 2 : 5, and 61000 ms is 0 : 1 :
		// 1.
		assertEquals(List.of("Kim | 7 | 0 : 1 : 1", "Park | 5 | 0 : 0 : 2", "Lee | 5 | 1 : 2 : 5"),
				rows(openRecords()));
	}

	@Test
	public void noRecordsShowAnEmptyList() {
		// Nothing is saved in this test, so the list has no rows.
		assertEquals(0, openRecords().getListView().getAdapter().getCount());
	}

	@Test
	public void longPressOffersRecordToFacebook() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		helper.saveDB("Kim", 7, 61000);
		helper.close();
		ListView list = openRecords().getListView();
		// showContextMenuForChild returns true when the long-press menu for the row is built and
		// shown; Robolectric shows it as an AlertDialog whose list holds the menu items.
		assertTrue(list.showContextMenuForChild(list.getChildAt(0)));
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Record to Facebook", ((MenuItem) menu.getListView().getAdapter().getItem(0)).getTitle());
		shadowOf(menu).clickOnItem(0);
		// The toast from choosing the item appears only after the main looper runs its queued
		// work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\uad6c\ud604 \uc608\uc815 \uc774\uc5d0\uc6a9 \u3160\u3160", ShadowToast.getTextOfLatestToast());
	}
}
