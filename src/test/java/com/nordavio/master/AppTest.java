package com.nordavio.master;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.vending.billing.util.IabHelper;

import fourd.ResultsServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does, against the results stand-in on 127.0.0.1 with a draws
 * file each test writes, and starts tab screens the way their TabHost would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String IMEI = "49015420323751";
	static final String DEVICE = "490154203237518";

	/** The numbers of the newest draw with a result, 20261212, slot by slot. */
	static final String[] LATEST = {"0011", "0022", "0033", "8765", "0044", "0055", "0066", "0077", "0088", "0099", "1122",
			"1133", "1144", "1155", "1166", "1177", "1188", "1199", "2233", "2244", "2255", "2266", "2277"};

	/**
	 * Four draws with results and today's, not in yet. Group 1234 hits in 2020, 2023 and January
	 * 2026; group 5678 in 2020, January 2026 and (as 8765, a starter) in the newest draw.
	 */
	static final String DRAWS = line("20200104", "1234", "5678") + line("20231007", "4321")
			+ line("20260103", "5678", "2143") + line("20261212", LATEST) + "20261216\n";

	/** A draw: the given numbers in the first slots, "0000" in the rest. */
	static String line(String date, String... nums) {
		StringBuilder sb = new StringBuilder(date);
		for (int i = 0; i < 23; i++) sb.append(' ').append(i < nums.length ? nums[i] : "0000");
		return sb.append('\n').toString();
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ResultsServer server;
	MainActivity main;

	@Before
	public void resetApp() {
		GlobalObjects.userIsBlocked = true;
		GlobalObjects.billingInit = false;
		GlobalObjects.stillReq = "";
		GlobalObjects.set_regTodate = "";
		GlobalObjects.url_jHistory = GlobalObjects.url_jDatelist = GlobalObjects.url_jPayment = "";
		GlobalObjects.url_jSummary = GlobalObjects.url_jTips = GlobalObjects.url_jLucky = "";
		GlobalObjects.url_jFourbox = GlobalObjects.url_jChoice = GlobalObjects.url_jForecast = "";
		GlobalObjects.url_jTestimony = GlobalObjects.url_jMagnum = GlobalObjects.url_jAnalysis = "";
		GlobalObjects.url_jMosthit = GlobalObjects.url_jOverdue = "";
		IabHelper.completePurchasesForTest(false);
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	/** The results stand-in over the given draws, the app's feed setting pointed at it. */
	ResultsServer startServer(String draws, String today) throws IOException {
		File f = tmp.newFile("draws.txt");
		Files.write(f.toPath(), draws.getBytes("UTF-8"));
		server = new ResultsServer(f.toPath(), 0, today);
		GlobalObjects.url_mainfeed = server.feedUrl();
		return server;
	}

	MainActivity startApp() {
		return startApp(IMEI);
	}

	MainActivity startApp(String telephonyId) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(telephonyId);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	/** The app as it starts: its first tab and sub-tab, History, which asks the feed. */
	HistoryActivity startHome() {
		GlobalObjects.initReady = false;
		startApp();
		MainPageActivity home = startTab(MainPageActivity.class, main);
		HistoryActivity history = startTab(HistoryActivity.class, home);
		waitFor(() -> GlobalObjects.initReady);
		return history;
	}

	/** A tab's screen, started with its parent as the TabHost starts it. */
	static <T extends Activity> T startTab(Class<T> cls, Activity parent) {
		ActivityController<T> c = Robolectric.buildActivity(cls);
		shadowOf(c.get()).setParent(parent);
		return c.setup().get();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds: requests run on their own threads. */
	static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}
}
