/*
 * Drives the launcher activity through TestHost and checks how it handles the session files, the
 * splash, the battery ticker, the main screen summary, the banner, the screen broadcasts and the
 * main menu. Most tests write tags through SessionFileManager, start the launcher again so it
 * reloads them, and then read views by id or AppSettings values. Dialog text is read through the
 * Robolectric shadow. ok presses the positive button and idles the main looper so any work the
 * click posts has run before the next assertion.
 */
package com.velvenor.depthmonitor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String message(Dialog d) {
		return shadowOf((AlertDialog) d).getMessage().toString();
	}

	private static void ok(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startCreatesSessionFilesAndLoadsThem() {
		TestHost.startLauncher();
		assertTrue(new File(app.getExternalFilesDir(null), "SimLogs/System/Session.xml").exists());
		assertEquals(app.getString(R.string.version), SessionFileManager.getSessionVersion());
		// A value written to the file after the first start is what AppSettings holds after the
		// second.
		SessionFileManager.setSessionTagContent("Settings", "conservatism", "1");
		TestHost.startLauncher();
		assertEquals(1, AppSettings.getConservatism());
	}

	@Test
	public void versionMismatchRecreatesBothSessionFiles() {
		TestHost.startLauncher();
		// A stored version other than R.string.version makes the next start recreate both the
		// session and the sim session file. The conservatism written into each as "1" therefore
		// reads back as "3".
		SessionFileManager.setSessionTagContent("Session", "versionNumber", "0.9");
		SessionFileManager.setSessionTagContent("Settings", "conservatism", "1");
		SessionFileManager.setSimSessionTagContent("Settings", "conservatism", "1");
		TestHost.startLauncher();
		assertEquals(app.getString(R.string.version), SessionFileManager.getSessionVersion());
		assertEquals("3", SessionFileManager.getSessionTagContent("Settings", "conservatism"));
		assertEquals("3", SessionFileManager.getSimSessionTagContent("Settings", "conservatism"));
		assertEquals(3, AppSettings.getConservatism());
	}

	/** A sandbox of its own: AppSettings as a new process has it, before anything loaded it. */
	@Test
	@Config(instrumentedPackages = "com.velvenor.depthmonitor.lite.decompression")
	public void damagedSessionFileWarningRebuildsAndReloadsOnOk() {
		// Builds the session file by hand before any launch: storage mounted, context and root
		// folder set, then the System folder and the XML created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DepthUtils.context = app;
		SessionFileManager.setRootFolder(app.getExternalFilesDir(null));
		SessionFileManager.createFolder("System");
		SessionFileManager.createSessionXml();
		SessionFileManager.setSessionTagContent("Settings", "unit", "2");
		// A non-numeric altitudeLevel brings up the warning. The valid unit 2 is already loaded
		// before OK, and only after OK does the rebuilt file give unit 1 and altitudeLevel "1".
		SessionFileManager.setSessionTagContent("Settings", "altitudeLevel", "two");
		TestHost.launch();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.warningresetingfile), message(warning));
		assertEquals(2, AppSettings.getUnit());
		ok(warning);
		assertEquals("1", SessionFileManager.getSessionTagContent("Settings", "altitudeLevel"));
		assertEquals(1, AppSettings.getUnit());
		assertEquals(1, AppSettings.getAltitudeLevel());
	}

	@Test
	public void sessionFileThatCannotBeCreatedShowsTheWarning() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		TestHost.launch();
		boolean warned = false;
		// Every shown dialog is checked, not only the latest, for one still showing with the
		// creation warning.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			warned |= d.isShowing() && app.getString(R.string.warningsessionfilecreation).equals(message(d));
		}
		assertTrue(warned);
	}

	@Test
	public void splashHoldsTheTickerUntilTheCertifiedDiverButton() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestHost.battery(10);
		ActivityController<DepthMonitorLiteActivity> launcher = TestHost.launch();
		ActivityController<SplashScreen> splash = TestHost.splash(launcher);
		// Ten ticks at 10% battery with the splash open still leave the alarm off. Once the splash
		// is accepted with RESULT_OK, four ticks turn it on.
		TestHost.tick(10);
		assertFalse(DepthMonitorLiteActivity.isBatteryAlarmActive);
		TestHost.accept(launcher, splash);
		assertTrue(splash.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(splash.get()).getResultCode());
		TestHost.tick(4);
		assertTrue(DepthMonitorLiteActivity.isBatteryAlarmActive);
	}

	@Test
	public void mainScreenSummaryFollowsTheSettingsAndTheLastDive() throws Exception {
		DepthMonitorLiteActivity a = TestHost.startLauncher();
		// With default settings the main screen shows air mode, one model, the conservative deep
		// stop value and the level 1 altitude, with the alarm, MOD and last dive views hidden.
		assertEquals("  " + app.getString(R.string.AIR) + "  ", text(a, R.id.modesymbolMain_textview));
		assertEquals(" Nt ", text(a, R.id.only1modelMain_textview));
		assertEquals(app.getString(R.string.conservative), text(a, R.id.deepstopvalueMain_textview));
		assertTrue(shown(a, R.id.safetystopsymbolMain_textview));
		assertFalse(shown(a, R.id.deepstopsymbolMain_textview) || shown(a, R.id.runtimealarmiconMain_imageview)
				|| shown(a, R.id.modMain_textview) || shown(a, R.id.lastdievaluesMain_relativelayout));
		assertEquals(app.getString(R.string.level1), text(a, R.id.altitudelevelMain_textview));

		String[][] nitroxImperial = {{"diveMode", "3"}, {"airBarValue", "32"}, {"unit", "2"},
				{"maxPpo2set", "1.4"}, {"modelNameShort2", "Ta"}, {"alarmTime", "45"},
				{"alarmDepth", "30.0"}, {"altitudeLevel", "2"}, {"deepStopEnabled", "1"}, {"conservatism", "1"}};
		for (String[] s : nitroxImperial) {
			SessionFileManager.setSessionTagContent("Settings", s[0], s[1]);
		}
		String[][] lastDive = {{"number", "7"}, {"numberInDay", "2"}, {"folder", "05032024-1030"},
				{"timeSeconds", "2461"}, {"maxDepth", "30.0"}, {"modelPixLastTime", "1709634600000"}};
		for (String[] s : lastDive) {
			SessionFileManager.setSessionTagContent("Dive", s[0], s[1]);
		}
		File dive = new File(app.getExternalFilesDir(null), "05032024-1030");
		dive.mkdirs();
		a = TestHost.startLauncher();
		assertEquals(" EAN32 ", text(a, R.id.modesymbolMain_textview));
		assertEquals(" Nt  Ta ", text(a, R.id.model1symbolMain_textview) + text(a, R.id.model2symbolMain_textview));
		assertEquals(app.getString(R.string.liberal), text(a, R.id.deepstopvalueMain_textview));
		assertTrue(shown(a, R.id.deepstopsymbolMain_textview) && shown(a, R.id.runtimealarmiconMain_imageview));
		// 30.0 m reads as 98 ft here and as 98.4 ft in the last dive box, since 30 / 0.3048 is
		// about 98.43. The dive time of 2461 s, which is 41.02 minutes, reads as 42.
		assertEquals("45 98 ft", text(a, R.id.runtimealarmvalueMain_textview) + " "
				+ text(a, R.id.depthalarmvalueeMain_textview) + " " + text(a, R.id.depthalarmunitMain_textview));
		assertEquals("MOD (ft) 111 1.4", text(a, R.id.modMain_textview) + " " + text(a, R.id.modsymbolMain_textview)
				+ " " + text(a, R.id.maxpp02symbolMain_textview));
		assertEquals(app.getString(R.string.level2), text(a, R.id.altitudelevelMain_textview));
		assertTrue(shown(a, R.id.lastdievaluesMain_relativelayout));
		assertEquals("7(2) 05/03/2024   10:30 98.4 ft 42", text(a, R.id.lastdivevalueMain_textview) + " "
				+ text(a, R.id.lastdivedateMain_textview) + " " + text(a, R.id.lastdivedepthvalueMain_textview) + " "
				+ text(a, R.id.lastdivedepthunitMain_textview) + " " + text(a, R.id.lastdivedivetimevalueMain_textview));

		// a gauge dive in metric whose last dive broke the max operating depth
		SessionFileManager.setSessionTagContent("Settings", "diveMode", "2");
		SessionFileManager.setSessionTagContent("Settings", "unit", "1");
		SessionFileManager.setSessionTagContent("Status", "violationMaxOpDepth", "1");
		// The session file, now carrying the violation flag, is copied into the last dive's folder
		// under the folder's own name before the restart.
		Files.copy(new File(app.getExternalFilesDir(null), "System/Session.xml").toPath(),
				new File(dive, "05032024-1030.xml").toPath());
		a = TestHost.startLauncher();
		assertEquals(" GAUGE ", text(a, R.id.modesymbolMain_textview));
		assertFalse(shown(a, R.id.model1symbolMain_textview) || shown(a, R.id.modMain_textview));
		assertEquals("--- m", text(a, R.id.lastdivedepthvalueMain_textview) + " "
				+ text(a, R.id.lastdivedepthunitMain_textview));
	}

	@Test
	public void lowPhoneBatteryForFourTicksWarnsAndGreysTheMenu() {
		DepthMonitorLiteActivity a = TestHost.startLauncher();
		TestHost.battery(20);
		assertEquals("20%", text(a, R.id.phonebatteryMain_textview));
		// At 20% three ticks pass without the warning; the fourth shows the dialog and the image,
		// and the main menu then has Settings and the dive planner disabled.
		TestHost.tick(3);
		assertFalse(shown(a, R.id.img_dontdive));
		TestHost.tick(1);
		assertEquals(app.getString(R.string.warningBatteryError), message(ShadowDialog.getLatestDialog()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing() && shown(a, R.id.img_dontdive));
		TestHost.click(a, R.id.mainemenuMain_button);
		MainMenu menu = TestHost.next(a, MainMenu.class);
		assertFalse(menu.findViewById(R.id.Settings).isEnabled() || menu.findViewById(R.id.DivePlanner).isEnabled());

		// One tick at 80% clears the image, and a newly opened menu has both buttons enabled
		// again.
		TestHost.battery(80);
		TestHost.tick(1);
		assertFalse(shown(a, R.id.img_dontdive));
		TestHost.click(a, R.id.mainemenuMain_button);
		menu = TestHost.next(a, MainMenu.class);
		assertTrue(menu.findViewById(R.id.Settings).isEnabled() && menu.findViewById(R.id.DivePlanner).isEnabled());
	}

	@Test
	public void bannerSkipHidesItAndOrderOpensTheVendorPage() {
		DepthMonitorLiteActivity a = TestHost.startLauncher();
		assertTrue(shown(a, R.id.advertisement));
		// Skip, like order, hides the banner only once a tick has run; order also starts an
		// ACTION_VIEW activity.
		TestHost.click(a, R.id.skip);
		TestHost.tick(1);
		assertFalse(shown(a, R.id.advertisement));

		a = TestHost.startLauncher();
		assertTrue(shown(a, R.id.advertisement));
		TestHost.click(a, R.id.order);
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		TestHost.tick(1);
		assertFalse(shown(a, R.id.advertisement));
	}

	@Test
	public void screenOffTakesAWakeLockAndScreenOnReleasesIt() {
		TestHost.startLauncher();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling lets the broadcast reach the receiver before the wake lock is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensAndExitAsksFirst() {
		DepthMonitorLiteActivity a = TestHost.startLauncher();
		TestHost.click(a, R.id.viewsetMain_button);
		assertEquals(SettingDetails.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		TestHost.click(a, R.id.mainemenuMain_button);
		MainMenu menu = TestHost.next(a, MainMenu.class);
		// The two arrays pair by index: each button must start the screen at the same position.
		int[] buttons = {R.id.Settings, R.id.DivePlanner, R.id.LogBook, R.id.DiveSiteMaps};
		Class<?>[] screens = {Settings.class, DivePlanner.class, LogBook.class, DiveSiteMaps.class};
		for (int i = 0; i < buttons.length; i++) {
			TestHost.click(menu, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// Back and exit each finish a newly opened menu with RESULT_OK.
		for (int close : new int[] {R.id.backMain_button, R.id.exitMain_button}) {
			TestHost.click(a, R.id.mainemenuMain_button);
			MainMenu closing = TestHost.next(a, MainMenu.class);
			TestHost.click(closing, close);
			assertTrue(closing.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(closing).getResultCode());
		}

		TestHost.click(menu, R.id.ExitProgram);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.warningexitapplication), message(confirm));
		// The exit is only pending once the confirmation dialog's OK has been pressed.
		assertFalse(MainMenu.isExitPending());
		ok(confirm);
		assertTrue(MainMenu.isExitPending() && menu.isFinishing());
		// exitPending is reached through the class, so it is reset to keep the flag from later
		// tests in the same run.
		MainMenu.exitPending = false;
	}
}
