/*
 * Tests the MostHit, Overdue and Analysis list screens against the results server, reading each
 * row by building its view through the list adapter. Each test first starts the home tab, so the
 * feed has set the addresses and the paid state. It then starts the screen under test with that
 * tab as its parent. Blocked users must see the subscribe notice, and no search may run.
 */
package com.nordavio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListsTest extends AppTest {

	static TextView view(ListActivity a, int row, int id) {
		// getView with no recycled view builds a fresh row, so each call reads the adapter's
		// current data.
		return (TextView) a.getListAdapter().getView(row, null, a.getListView()).findViewById(id);
	}

	static String text(ListActivity a, int row, int id) {
		return view(a, row, id).getText().toString();
	}

	/** The app started against the server, with History's own requests done. */
	Activity startPaidHome(boolean paid) throws Exception {
		startServer(DRAWS, null);
		// Marks DEVICE as paid, so the feed unblocks the app; without this the list screens stay
		// blocked.
		if (paid) server.setPaid(DEVICE);
		HistoryActivity history = startHome();
		waitFor(() -> history.todayNotYet);
		// History's parent is the home tab, which becomes the parent of the screens under test.
		return history.getParent();
	}

	@Test
	public void mostHitListsTheGroupsThatHitMostAndSearchesAgainOnEachSpinner() throws Exception {
		MostHitActivity most = startTab(MostHitActivity.class, startPaidHome(true));
		waitFor(() -> most.getListAdapter() != null);
		// A header row plus the two groups of combotype 24 that have ever hit.
		assertEquals(3, most.getListAdapter().getCount());
		assertEquals("Most Hit\nCombotype: 24", text(most, 0, R.id.pretext));
		// Group 5678 hit in 2020, in January 2026 and, as 8765, a starter, in the newest draw: 3
		// hits, last 8765, S prize, no draw since.
		String[] row = {"5678", "Hit: 3", "Last: 8765", "12/12/2026", "S prize", "Avg: 1", "Cur: 0"};
		int[] ids = {R.id.lefttop, R.id.leftbtm, R.id.righttopleft, R.id.righttopright, R.id.rightbtmleft, R.id.rightbtmmid, R.id.rightbtmright};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(row[i], text(most, 1, ids[i]));
		}
		assertEquals(Color.parseColor("#FFFFFF60"), view(most, 1, R.id.lefttop).getCurrentTextColor());
		assertEquals("1234", text(most, 2, R.id.lefttop));
		// Group 1234's last hit, 2143, came in January 2026, one draw before the newest, so its
		// current gap is 1.
		assertEquals("Cur: 1", text(most, 2, R.id.rightbtmright));
		assertNotEquals(Color.parseColor("#FFFFFF60"), view(most, 2, R.id.lefttop).getCurrentTextColor());

		most.searchField1.setSelection(0); // 3 years: the 2020 and 2023 draws drop out
		// That leaves 5678 with January 2026 and the newest draw, and 1234 with 2143 alone.
		waitFor(() -> text(most, 1, R.id.leftbtm).equals("Hit: 2"));
		assertEquals("Hit: 1", text(most, 2, R.id.leftbtm));

		most.searchField2.setSelection(5); // every combotype
		waitFor(() -> text(most, 0, R.id.pretext).equals("Most Hit\nCombotype: All"));
		// line pads each draw with "0000"; the January 2026 draw carries 23 - 2 = 21 of them and
		// is the only draw within three years that has any, hence Hit: 21.
		assertEquals("0000", text(most, 1, R.id.lefttop));
		assertEquals("Hit: 21", text(most, 1, R.id.leftbtm));
	}

	@Test
	public void overdueListsTheBiggestCurrentGapFirst() throws Exception {
		OverdueActivity overdue = startTab(OverdueActivity.class, startPaidHome(true));
		waitFor(() -> overdue.getListAdapter() != null);
		assertEquals("Biggest Gap\nCombotype: 24", text(overdue, 0, R.id.pretext));
		// 1234, one draw since its last hit, ranks above 5678, which hit in the newest draw.
		assertEquals("1234", text(overdue, 1, R.id.lefttop));
		assertEquals("Cur: 1", text(overdue, 1, R.id.leftbtm));
		assertEquals("Last: 2143", text(overdue, 1, R.id.righttopleft));
		assertEquals("Hit: 3", text(overdue, 1, R.id.rightbtmmid));
		assertEquals("5678", text(overdue, 2, R.id.lefttop));
		assertEquals("Cur: 0", text(overdue, 2, R.id.leftbtm));
	}

	@Test
	public void analysisListsATypedNumbersGroupAndRefusesAnythingElse() throws Exception {
		AnalysisActivity analysis = startTab(AnalysisActivity.class, startPaidHome(false));
		int shown = ShadowDialog.getShownDialogs().size();
		analysis.searchField.setText("123");
		analysis.searchBtn.performClick();
		assertEquals("Please enter a 4-digit number.", analysis.searchIntro.getText().toString());
		// An unchanged dialog count shows that the refused input opened nothing.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertNull(analysis.getListAdapter());

		analysis.searchField.setText("2314");
		analysis.searchBtn.performClick();
		waitFor(() -> analysis.getListAdapter() != null);
		// 2314 is in group 1234, which hit three times: one summary row and three hit rows, newest
		// first.
		assertEquals(4, analysis.getListAdapter().getCount());
		String[] summary = {"2314", "Group: 1234 (24)", "Hit: 3", "Last: 2143", "03/01/2026", "Avg: 1", "Cur: 1"};
		int[] ids = {R.id.top1, R.id.mid1, R.id.mid2, R.id.btm1, R.id.btm2, R.id.btm3, R.id.btm4};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(summary[i], text(analysis, 0, ids[i]));
		}
		assertEquals("2143", text(analysis, 1, R.id.centerbig));
		assertEquals("03/01/2026", text(analysis, 1, R.id.lefttop));
		// 2143 was the second number of the January 2026 draw, so its prize code is 2, shown
		// unchanged.
		assertEquals("2 prize", text(analysis, 1, R.id.leftbtm));
		// The hit is not the typed number, so its marker is hidden.
		assertEquals(View.GONE, view(analysis, 1, R.id.rightleft).getVisibility());
		assertEquals("1234", text(analysis, 3, R.id.centerbig));

		analysis.searchField.setText("1234");
		analysis.searchBtn.performClick();
		waitFor(() -> text(analysis, 0, R.id.top1).equals("1234"));
		// Row 3 is the 2020 hit of 1234 itself, which is now the typed number.
		assertEquals("Exact", text(analysis, 3, R.id.rightleft));
		assertEquals(View.VISIBLE, view(analysis, 3, R.id.rightleft).getVisibility());

		analysis.searchField.setText("9999"); // never hit: the summary alone, with no last date
		analysis.searchBtn.performClick();
		waitFor(() -> analysis.getListAdapter().getCount() == 1);
		assertEquals("Hit: 0", text(analysis, 0, R.id.mid2));
		assertEquals("", text(analysis, 0, R.id.btm2));
	}

	@Test
	public void blockedUsersSeeTheSubscribeNoticeAndNoSearchRuns() throws Exception {
		Activity home = startPaidHome(false);
		int shown = ShadowDialog.getShownDialogs().size();
		for (Class<? extends ListActivity> c : new Class[] {MostHitActivity.class, OverdueActivity.class}) {
			ListActivity screen = startTab(c, home);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			LinearLayout notice = (LinearLayout) screen.findViewById(R.id.linearlayout1);
			assertEquals("\nSubscribe to get special 4D number hits analysis.", ((TextView) notice.getChildAt(1)).getText().toString());
			assertNull(screen.getListAdapter());
		}
		// No dialog was shown while either blocked screen started.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
