/*
 * Tests the History screen and the feed against a results server started for each test. The tests
 * cover the date spinner and the draw table, the feed's addresses, prefs and announcement dialog,
 * and the tab codes of the dialog's button. They also cover a server that is down or that answers
 * with an error page.
 */
package com.nordavio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HistoryTest extends AppTest {

	@Test
	public void historyListsThePastYearsDrawsAndShowsThePickedOne() throws Exception {
		startServer(DRAWS, null);
		HistoryActivity history = startHome();
		// The server was given no date, yet the feed's today is the newest line of the draws file.
		assertEquals("20261216", GlobalObjects.set_regTodate);
		waitFor(() -> history.searchField1.getAdapter() != null);
		// Three draws fall in the past year, newest first: 20261216, 20261212 and 20260103; the
		// 2020 and 2023 draws are left out.
		assertEquals(3, history.searchField1.getAdapter().getCount());
		assertEquals("Wed, 16 Dec 2026", history.searchField1.getAdapter().getItem(0));
		assertEquals("Sat, 03 Jan 2026", history.searchField1.getAdapter().getItem(2));

		// today's draw is listed first, and its result is not in yet
		waitFor(() -> history.todayNotYet);
		assertEquals(View.GONE, history.mainTable.getVisibility());
		assertEquals(View.VISIBLE, history.searchIntro.getVisibility());
		assertEquals("\nResult not available yet", history.searchIntro.getText().toString());

		// Item 1 is 20261212, the newest draw with results, so the table fills from LATEST.
		history.searchField1.setSelection(1);
		waitFor(() -> history.mainTable.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, history.searchIntro.getVisibility());
		for (int i = 0; i < 3; i++) {
			assertEquals(LATEST[i], history.resultLabel[i].getText().toString());
		}
		// starters fill slots 12 down to 3, consolations 22 down to 13
		for (int i = 0; i < 10; i++) {
			assertEquals(LATEST[3 + i], history.resultLabel[12 - i].getText().toString());
			assertEquals(LATEST[13 + i], history.resultLabel[22 - i].getText().toString());
		}
	}

	@Test
	public void theFeedFillsTheAppAndItsAnnouncementShowsOnce() throws Exception {
		// The Java "\\n" puts a backslash-n into the feed text, which the dialog shows as a real
		// line break.
		startServer(DRAWS, "20261212").announce("7", "New forecasts\\nare out", "3");
		startHome();
		startTab(TestimonyActivity.class, main);
		assertEquals(server.baseUrl() + "/history", GlobalObjects.url_jHistory);
		assertEquals(server.baseUrl() + "/page/magnum", GlobalObjects.url_jMagnum);
		assertEquals("20261212", GlobalObjects.set_regTodate);
		assertTrue(GlobalObjects.userIsBlocked);
		// The token's value varies; only its length of 16 is fixed.
		assertEquals(16, GlobalObjects.mainPrefs.getString("pref_tok", "").length());
		assertEquals("20261212", GlobalObjects.mainPrefs.getString("pref_rdt", ""));
		assertEquals("20261212", GlobalObjects.mainPrefs.getString("pref_icd", ""));
		assertEquals("7", GlobalObjects.mainPrefs.getString("pref_ann", ""));

		AlertDialog ann = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New forecasts\nare out", shadowOf(ann).getMessage().toString());
		click(ann, DialogInterface.BUTTON_NEGATIVE);
		// The negative button switches to frame 4, the tab that code 3 names.
		assertEquals(4, main.curFrame);

		// the id went back as ann: the same announcement does not show again
		startHome();
		// No new dialog was built: the latest one is still the first announcement.
		assertSame(ann, ShadowAlertDialog.getLatestAlertDialog());

		// A tab value that is not a code is taken as a web address; the app adds the http scheme
		// and opens it with ACTION_VIEW.
		server.announce("8", "See our site", "www.appsite.example/promo");
		startHome();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.appsite.example/promo", view.getDataString());
	}

	@Test
	public void goToButtonsOpenTheTabTheirCodeNames() {
		startApp();
		startTab(MainPageActivity.class, main);
		startTab(PredPageActivity.class, main);
		startTab(TestimonyActivity.class, main);
		// code 3 (tab 4) is the announcement's own, in the feed test above
		String[] codes = {"2", "4", "5", "1"};
		int[] frames = {1, 2, 3, 0};
		for (int i = 0; i < codes.length; i++) {
			main.popUpMsgBox("msg", "", codes[i]);
			click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
			assertEquals(frames[i], main.curFrame);
		}
	}

	@Test
	public void withTheServerDownHistoryStaysAsItWas() throws Exception {
		// Stopping the server before the app starts leaves every feed value unset and shows no
		// dialog.
		startServer(DRAWS, null).stop();
		HistoryActivity history = startHome();
		assertNull(history.searchField1.getAdapter());
		assertEquals(View.GONE, history.mainTable.getVisibility());
		assertEquals("\nResult not available yet", history.searchIntro.getText().toString());
		assertEquals("", GlobalObjects.url_jHistory);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aDateListReplyWithoutItsListLeavesTheSpinnerEmpty() throws Exception {
		// the addresses an earlier feed gave now answer an error page
		startServer(DRAWS, null);
		// The feed also answers with the error page, so no fresh date-list address replaces the
		// stale one.
		GlobalObjects.url_mainfeed = GlobalObjects.url_jDatelist = server.baseUrl() + "/gone";
		HistoryActivity history = startHome();
		assertNull(history.searchField1.getAdapter());
		assertEquals(View.GONE, history.mainTable.getVisibility());
	}
}
