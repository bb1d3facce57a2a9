package com.nordavio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TabHost;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTest {

	static int icon(ImageButton b) {
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	/** Runs the page slide frame by frame until the tab has switched. */
	static void slide(MainActivity main) {
		int tab = main.getTabHost().getCurrentTab();
		for (int i = 0; i < 60 && main.getTabHost().getCurrentTab() == tab; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	@Test
	public void appStartsWithFiveTabsAndTheFirstButtonSelected() {
		startApp();
		assertEquals(R.drawable.btn1_0d, icon(main.mainButton1));
		assertEquals(R.drawable.btn2_0, icon(main.mainButton2));
		assertEquals(R.drawable.btn5_0, icon(main.mainButton5));
		TabHost host = main.getTabHost();
		String[] tags = {"main", "tips", "testimony", "settings", "magnum"};
		for (int i = 0; i < tags.length; i++) {
			host.setCurrentTab(i);
			assertEquals(tags[i], host.getCurrentTabTag());
		}
		assertEquals(DEVICE, GlobalObjects.deviceId);
		assertTrue(GlobalObjects.metapsOk);
		assertEquals("2.0.0", GlobalObjects.appVersion);
	}

	@Test
	public void anyOtherTelephonyIdIsKeptAndNoneFallsBackToTheAndroidId() {
		startApp("490154203237518");
		assertEquals("490154203237518", GlobalObjects.deviceId);
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		startApp(null);
		assertEquals("9774d56d682e549c", GlobalObjects.deviceId);
	}

	static boolean ran(View v, Animation a) {
		return shadowOf(v).getAnimations().contains(a);
	}

	@Test
	public void bottomButtonsSlideToTheirTabAndTheShownOneSwitchesNothing() {
		startApp();
		MainPageActivity home = startTab(MainPageActivity.class, main);
		PredPageActivity tips = startTab(PredPageActivity.class, main);
		TestimonyActivity testimony = startTab(TestimonyActivity.class, main);

		main.mainButton2.performClick();
		assertEquals(R.drawable.btn2_0d, icon(main.mainButton2));
		assertEquals(R.drawable.btn1_0, icon(main.mainButton1));
		assertTrue(ran(home.predFrame, main.animMainOut) && ran(home.predTabbar, main.animSubBarOut));
		slide(main);
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertTrue(ran(tips.predFrame, main.animMainIn) && ran(tips.predTabbar, main.animSubBarIn));

		shadowOf(tips.predFrame).clearAnimations();
		main.mainButton2.performClick();
		assertTrue(shadowOf(tips.predFrame).getAnimations().isEmpty());
		assertEquals(1, main.curFrame);

		main.mainButton3.performClick();
		slide(main);
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertTrue(ran(testimony.webView, main.animMainIn));

		main.mainButton4.performClick();
		assertTrue(ran(testimony.webView, main.animMainOut));
		slide(main);
		assertEquals(3, main.getTabHost().getCurrentTab());
		assertTrue(ran(main.mainFrame, main.animMainIn));
		assertEquals(R.drawable.btn4_0d, icon(main.mainButton4));
		assertEquals(R.drawable.btn3_0, icon(main.mainButton3));
	}

	@Test
	public void subTabButtonsSelectTheirTabAndIcon() {
		startApp();
		MainPageActivity home = startTab(MainPageActivity.class, main);
		home.predButton3.performClick();
		assertEquals(2, home.predTabHost.getCurrentTab());
		assertEquals(R.drawable.btn1_3d, icon(home.predButton3));
		assertEquals(R.drawable.btn1_1, icon(home.predButton1));
		home.predButton4.performClick();
		assertEquals(3, home.predTabHost.getCurrentTab());
		assertEquals(R.drawable.btn1_3, icon(home.predButton3));

		PredPageActivity tips = startTab(PredPageActivity.class, main);
		ImageButton[] b = {tips.predButton1, tips.predButton2, tips.predButton3, tips.predButton4, tips.predButton5, tips.predButton6};
		int[] on = {R.drawable.btn2_1d, R.drawable.btn2_2d, R.drawable.btn2_3d, R.drawable.btn2_4d, R.drawable.btn2_5d, R.drawable.btn2_6d};
		for (int i = 5; i >= 0; i--) {
			b[i].performClick();
			assertEquals(i, tips.predTabHost.getCurrentTab());
			assertEquals(i, GlobalObjects.predcurFrame);
			assertEquals(on[i], icon(b[i]));
		}
		assertEquals(R.drawable.btn2_6, icon(b[5]));
	}
}
