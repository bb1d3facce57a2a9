package com.nordavio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends AppTest {

	static final String[] TIPS = {"summary", "tips", "lucky", "fourbox", "choice", "forecast"};

	static String notice(Activity a) {
		LinearLayout llay = (LinearLayout) a.findViewById(R.id.linearlayout1);
		return ((TextView) llay.getChildAt(1)).getText().toString();
	}

	/** Each tips button, then the page its tab starts: the address it loaded, or null for the notice. */
	String[] openTips() {
		PredPageActivity tips = startTab(PredPageActivity.class, main);
		ImageButton[] b = {tips.predButton1, tips.predButton2, tips.predButton3, tips.predButton4, tips.predButton5, tips.predButton6};
		String[] loaded = new String[6];
		for (int i = 0; i < 6; i++) {
			b[i].performClick();
			PredActivity page = startTab(PredActivity.class, tips);
			WebView web = (WebView) page.findViewById(R.id.webView1);
			if (web == null) {
				assertEquals("\nSubscribe to get special 4D tips and forecasts.", notice(page));
				continue;
			}
			loaded[i] = shadowOf(web).getLastLoadedUrl();
			Dialog wheel = ShadowDialog.getLatestDialog();
			// with no address no page finishes: the wheel goes at once
			if (loaded[i] != null) {
				assertTrue(wheel.isShowing());
				shadowOf(web).getWebViewClient().onPageFinished(web, loaded[i]);
			}
			assertFalse(wheel.isShowing());
		}
		return loaded;
	}

	@Test
	public void tipsButtonsOpenTheFeedsPagesAndBlockedUsersGetTheNoticeOnTheLastThree() throws Exception {
		startServer(DRAWS, null);
		startHome();
		String[] loaded = openTips();
		for (int i = 0; i < 3; i++) {
			assertEquals(server.baseUrl() + "/page/" + TIPS[i], loaded[i]);
		}
		assertNull(loaded[3]);
		assertNull(loaded[4]);
		assertNull(loaded[5]);
	}

	@Test
	public void aPaidDeviceLoadsEveryTipsPageAndMagnum() throws Exception {
		startServer(DRAWS, null).setPaid(DEVICE);
		startHome();
		String[] loaded = openTips();
		for (int i = 0; i < 6; i++) {
			assertEquals(server.baseUrl() + "/page/" + TIPS[i], loaded[i]);
		}
		MagnumActivity magnum = startTab(MagnumActivity.class, main);
		assertEquals(server.baseUrl() + "/page/magnum", shadowOf(magnum.webView).getLastLoadedUrl());
		main.mainButton5.performClick();
		StartTest.slide(main);
		assertEquals(4, main.getTabHost().getCurrentTab());
		assertTrue(StartTest.ran(magnum.webView, main.animMainIn));
	}

	@Test
	public void testimoniesLoadTheirPageAndBlockedUsersGetTheMagnumNoticeUntilTheySubscribe() throws Exception {
		startServer(DRAWS, null);
		startHome();
		TestimonyActivity testimony = startTab(TestimonyActivity.class, main);
		assertEquals(server.baseUrl() + "/page/testimony", shadowOf(testimony.webView).getLastLoadedUrl());
		ActivityController<MagnumActivity> tab = Robolectric.buildActivity(MagnumActivity.class);
		shadowOf(tab.get()).setParent(main);
		MagnumActivity magnum = tab.setup().get();
		assertNull(magnum.webView);
		assertEquals("\nSubscribe to get Magnum 4D tips.", notice(magnum));
		main.mainButton5.performClick();
		assertTrue(StartTest.ran(GlobalObjects.mMainPageActivity.predFrame, main.animMainOut));
		StartTest.slide(main);
		assertTrue(StartTest.ran(main.mainFrame, main.animMainIn));

		main.mainButton4.performClick();
		StartTest.slide(main);
		tab.pause();
		server.setPaid(DEVICE);
		SettingsTest.tap(startTab(SettingsActivity.class, main), "pref_checksub");
		waitFor(() -> !GlobalObjects.userIsBlocked);
		tab.resume();
		main.mainButton5.performClick();
		StartTest.slide(main);
		assertEquals(4, main.getTabHost().getCurrentTab());
		assertEquals(server.baseUrl() + "/page/magnum", shadowOf(magnum.webView).getLastLoadedUrl());
		assertTrue(StartTest.ran(magnum.webView, main.animMainIn));
	}

	@Test
	public void beforeTheFeedAnEmptyAddressLoadsNothing() {
		startApp();
		String[] loaded = openTips();
		assertNull(loaded[0]);
		assertNull(loaded[2]);
	}
}
