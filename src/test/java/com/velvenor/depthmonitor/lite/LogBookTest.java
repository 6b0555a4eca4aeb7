/*
 * Drives the log book screens end to end under Robolectric. Each test starts the launcher through
 * TestHost, writes a dive folder with the app's own file writers, then clicks through the menus to
 * the dive list, dive details, profile chart, email intent or statistics table and checks what
 * they show. writeDive builds the dive on disk and openLogBook and openDetails share the
 * navigation path, so a test that opens details must call writeDive first, or the list has no row
 * at index 0. The table checks read the value column through cell, and the screens put " : "
 * before each value.
 */
package com.velvenor.depthmonitor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DiveSession;
import com.velvenor.depthmonitor.lite.decompression.ProfileSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import app.shape.TransformableChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogBookTest {

	/**
	 * Logs a 20-minute dive to 18 m through the program's writers (the simulated dive's), under
	 * SimLogs, or moved to the storage root as a logged dive. Returns its folder.
	 */
	private static String writeDive(boolean logged) {
		// A new DiveSession supplies the folder key. Its files start under SimLogs through
		// createSimFolder and stay there unless logged moves them.
		DiveSession session = new DiveSession();
		String folder = session.getDiveRecord().getFolder();
		SessionFileManager.createSimFolder(folder);
		SessionFileManager.writeDiveFile(folder, "P0:1000\n");
		ProfileSettings sample = new ProfileSettings();
		// Three samples at dive times 0, 600 and 1200 seconds. Only the middle one has pressure
		// 2800, so the profile goes down and comes back, and the profile test expects three path
		// points.
		for (int i = 0; i <= 2; i++) {
			sample.setDiveTime(Integer.toString(600 * i));
			sample.setPressure(i == 1 ? "2800" : "1000");
			SessionFileManager.writeDiveFile(folder, sample.toString());
		}
		// The end marker is written after the last sample, closing the .dvp body.
		SessionFileManager.writeDiveFile(folder, "dive ended <");
		// These record values are what details show: 1200 s becomes 20:00 and 18.0 becomes 18.0 m.
		// No temperature is set, so details show 0.0.
		session.getDiveRecord().setSavedDiveTime(1200);
		session.getDiveRecord().setMaxDepth(18.0);
		session.getDiveRecord().setSessionDate("0");
		// Runs while the folder is still under SimLogs, before any move, so the rename below
		// carries the written record with it.
		SessionFileManager.updateSessionXml(session);
		File root = SessionFileManager.getRootFolder();
		// renameTo returns false on failure, and the assert stops the test there. Logged dives sit
		// directly under the root, where Dives lists them; unlogged ones stay under SimLogs, where
		// SimulatedDives finds them.
		if (logged) assertTrue(new File(root, "SimLogs/" + folder).renameTo(new File(root, folder)));
		return folder;
	}

	/**
	 * Each click is followed by TestHost.next, which returns the activity of the given type opened
	 * from the screen just clicked.
	 */
	private static LogBook openLogBook(DepthMonitorLiteActivity launcher) {
		TestHost.click(launcher, R.id.mainemenuMain_button);
		MainMenu menu = TestHost.next(launcher, MainMenu.class);
		TestHost.click(menu, R.id.LogBook);
		return TestHost.next(menu, LogBook.class);
	}

	/** Launcher, log book, Dives, a tap on the first dive. */
	private static DiveDetails openDetails(DepthMonitorLiteActivity launcher) {
		LogBook book = openLogBook(launcher);
		TestHost.click(book, R.id.Dives);
		Dives dives = TestHost.next(book, Dives.class);
		ListView list = dives.findViewById(R.id.divelistDives_listview);
		// performItemClick needs a row view, so the adapter builds a fresh one for position 0, the
		// only dive after one writeDive.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return TestHost.next(dives, DiveDetails.class);
	}

	/**
	 * Child 1 of a TableRow is the value text; child 0 is the label.
	 */
	private static String cell(TableLayout table, int row) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void divesListsLoggedDivesAsDatesAndATapOpensItsDetails() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		String folder = writeDive(true);
		LogBook book = openLogBook(launcher);
		TestHost.click(book, R.id.Dives);
		Dives dives = TestHost.next(book, Dives.class);
		ListView list = dives.findViewById(R.id.divelistDives_listview);
		// System and SimLogs are not dives
		assertEquals(1, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list);
		// The folder key has the form ddMMyyyy-HHmm, and the row shows it as dd/MM/yyyy, three
		// spaces, then HH:mm.
		assertEquals(folder.replaceAll("(..)(..)(....)-(..)(..)", "$1/$2/$3   $4:$5"), row.getText().toString());
		assertEquals(Color.BLACK, row.getCurrentTextColor());
		list.performItemClick(row, 0, 0);
		// Taking the intent instead of running it lets the extras be checked before DiveDetails is
		// built by hand below.
		Intent open = shadowOf(dives).getNextStartedActivity();
		assertEquals(DiveDetails.class.getName(), open.getComponent().getClassName());
		// The default of true makes a missing extra fail as well as a true one.
		assertFalse(open.getBooleanExtra("isSimulatedDive", true));
		Robolectric.buildActivity(DiveDetails.class, open).setup();
		// diveFolder is a static field that DiveDetails fills during setup from the intent it was
		// given.
		assertEquals(folder, DiveDetails.diveFolder);
		TestHost.leave(dives, R.id.backDives_button, R.id.exit2Dives_button);
	}

	@Test
	public void detailsShowTheDiveAndItsSettingsInMetricAndImperial() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		// Mode 3 is nitrox, as SettingsTest's nitrox radio shows, which is why the settings view
		// reads EAN 32.
		AppSettings.setDiveMode(3);
		String folder = writeDive(true);
		DiveDetails details = openDetails(launcher);
		TableLayout table = details.findViewById(R.id.diveDetailsTableLayout);
		assertEquals(9, table.getChildCount());
		assertEquals(" : 1", cell(table, 0));
		assertEquals(" : " + folder.substring(0, 2) + "/" + folder.substring(2, 4) + "/" + folder.substring(4, 8), cell(table, 2));
		// 1200 seconds saved as the dive time gives 20:00.
		assertEquals(" : 20:00", cell(table, 4));
		assertEquals(" : 18.0 m.", cell(table, 5));
		assertEquals(" : 0.0 \u00B0C", cell(table, 6));

		TestHost.click(details, R.id.settings);
		// The settings tab refills the same table with 13 rows in place of the dive's 9.
		assertEquals(13, table.getChildCount());
		assertEquals(" : EAN 32", cell(table, 0));
		assertEquals(" : " + details.getString(R.string.OFF), cell(table, 3));
		assertEquals(" : Ne-Ox", cell(table, 5));
		assertEquals(" : " + details.getString(R.string.conservative), cell(table, 9));
		// 33 metric and 111 imperial are the same pair that SettingsTest expects of modValue for
		// the two units.
		assertEquals(" : 33", cell(table, 10));

		// Unit 2 is imperial. A new DiveDetails is built from the same intent so the table is
		// filled again under the new unit.
		AppSettings.setUnit(2);
		details = Robolectric.buildActivity(DiveDetails.class, details.getIntent()).setup().get();
		table = details.findViewById(R.id.diveDetailsTableLayout);
		// 18.0 m times the 3.28 factor is 59.04, shown as 59.0 ft; 0 °C is 0 × 9/5 + 32 = 32.0 °F.
		assertEquals(" : 59.0 ft.", cell(table, 5));
		assertEquals(" : 32.0 \u00B0F", cell(table, 6));
		TestHost.click(details, R.id.settings);
		assertEquals(" : 111", cell(table, 10));
		TestHost.leave(details, R.id.backDiveDetails_button, R.id.exit2DiveDetails_button);
	}

	@Test
	public void profileTabDrawsTheDiveFromItsDvpFile() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		writeDive(true);
		DiveDetails details = openDetails(launcher);
		TestHost.click(details, R.id.graph);
		LinearLayout curtain = details.findViewById(R.id.blackcurtain);
		assertEquals(View.VISIBLE, curtain.getVisibility());
		TransformableChart chart = (TransformableChart) curtain.getChildAt(0);
		// The chart is laid out at 480×320 by hand and drawn onto a bitmap canvas, so that
		// ShadowCanvas records every text and path drawn.
		chart.layout(0, 0, 480, 320);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		List<String> texts = new ArrayList<>();
		// Labels are collected in draw order: 1200 s / 3 = 400 s gives 06:40, 13:20 and 20:00, and
		// a 28 m axis split into quarters steps by 7 from 28 to 0.
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
		// time at thirds, depth (18 m + 10) at quarters
		assertEquals(Arrays.asList("06:40", "13:20", "20:00", "28 ", "21 ", "14 ", "7 ", "0 "), texts);
		assertEquals(1, drawn.getPathPaintHistoryCount());
		assertEquals(Color.YELLOW, drawn.getDrawnPathPaint(0).getColor());
		List<?> points = shadowOf(drawn.getDrawnPath(0)).getPoints();
		// Three points, matching the three samples writeDive wrote.
		assertEquals(3, points.size());
	}

	@Test
	public void trashConfirmedDeletesTheSimulatedDiveFromTheList() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		// Left unlogged, so the dive stays under SimLogs and is reached through the planner's
		// simulated dives, not Dives.
		String folder = writeDive(false);
		TestHost.click(launcher, R.id.mainemenuMain_button);
		MainMenu menu = TestHost.next(launcher, MainMenu.class);
		TestHost.click(menu, R.id.DivePlanner);
		DivePlanner planner = TestHost.next(menu, DivePlanner.class);
		TestHost.click(planner, R.id.SimulatedDives);
		// Kept as a controller so the screen can be paused and resumed later, which makes it show
		// the list again.
		ActivityController<SimulatedDives> simulated = Robolectric.buildActivity(SimulatedDives.class,
				shadowOf(planner).getNextStartedActivity()).setup();
		ListView list = simulated.get().findViewById(R.id.simulateddiveslistSimulatedDives_listview);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		DiveDetails details = TestHost.next(simulated.get(), DiveDetails.class);
		// The trash button is shown for this simulated dive.
		assertEquals(View.VISIBLE, details.findViewById(R.id.trash).getVisibility());

		TestHost.click(details, R.id.trash);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(details.getString(R.string.deleteSimFolder), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog's positive button posted before the checks read its results.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
		assertFalse(new File(SessionFileManager.getRootFolder(), "SimLogs/" + folder).exists());
		// The test relies on the list being refilled on resume; after the delete it finds no
		// folders.
		simulated.pause().resume();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void emailSendsTheReportPngAndTheDiveFile() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		String folder = writeDive(true);
		DiveDetails details = openDetails(launcher);
		TestHost.click(details, R.id.email);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent, which carries several attachments.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[" + folder + "]"));
		ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		File dir = new File(SessionFileManager.getRootFolder(), folder);
		// The png comes first, then the dvp, both in the logged folder. writeDive writes no png,
		// so one must have been made after details opened, and it must hold data.
		assertEquals(Arrays.asList(Uri.fromFile(new File(dir, folder + ".png")), Uri.fromFile(new File(dir, folder + ".dvp"))), files);
		assertTrue(new File(dir, folder + ".png").length() > 0);
	}

	@Test
	public void statisticsShowSessionXmlStatisticsLoadedAtStart() {
		// The first start sets up the app before the statistics tags are written; a second
		// launcher is started afterwards because the statistics are read at start.
		TestHost.startLauncher();
		String[][] stats = {{"number", "3"}, {"totalDiveTimeSeconds", "3600"}, {"maxDiveTimeSeconds", "1500"},
				{"avgDiveTimeSeconds", "1200"}, {"maxDepth", "30.5"}, {"avgDepth", "20.0"}, {"maxTemp", "24"},
				{"minTemp", "18"}, {"avgTemp", "21"}};
		for (String[] tag : stats) SessionFileManager.setSessionTagContent("Statistics", tag[0], tag[1]);
		LogBook book = openLogBook(TestHost.startLauncher());
		TestHost.click(book, R.id.Statistics);
		StatisticsDisplay statistics = TestHost.next(book, StatisticsDisplay.class);
		TableLayout table = statistics.findViewById(R.id.statisticsTableLayout);
		List<String> values = new ArrayList<>();
		// Reads each row's value. Seconds become HHHH:MM:SS, so 3600 gives 0001:00:00 and 1500
		// gives 0000:25:00, and whole temperatures gain a .0.
		for (int i = 0; i < table.getChildCount(); i++) values.add(cell(table, i));
		// without temperature data the minimum shows 0.0
		assertEquals(Arrays.asList(" : 3", " : 0001:00:00", " : 0000:25:00", " : 0000:20:00", " : 30.5 m.",
				" : 20.0 m.", " : 24.0 \u00B0C", " : 0.0 \u00B0C", " : 21.0 \u00B0C"), values);
		TestHost.leave(statistics, R.id.backStatistics_button, R.id.exitStatistics_button);
		TestHost.leave(book, R.id.backLogbook_button, R.id.exitLogbook_button);
	}
}
