/*
 * These Robolectric tests walk the app from the launcher through the main menu and dive planner
 * into a simulated dive at speed-up 20. They steer depth with synthetic finger drags and move time
 * forward on the main looper. They then check the dive screen's texts, the log file and session
 * tags written on surfacing, the surface screen's last-dive fields and locks, the simulated-dive
 * list, and the no-stop table. The planner and surface fields are shared: planner() must run
 * before surface(), and endSimulation() needs a resumed surface screen.
 */
package com.velvenor.depthmonitor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.DiveCounters;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;
import com.velvenor.depthmonitor.lite.simulation.AirEanSimulation;
import com.velvenor.depthmonitor.lite.simulation.DepthMonitorSimulation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

	/**
	 * Set by planner(); surface() clicks through it, and later tests reuse it for further
	 * navigation.
	 */
	private DivePlanner planner;
	/**
	 * Built by surface(); dive() pauses and stops it while the dive screen runs, so tests restart
	 * and resume it before endSimulation().
	 */
	private ActivityController<DepthMonitorSimulation> surface;

	/** Native graphics: the texts are measured as a phone measures them. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void diveAtSpeedUp20ToThirtyMetresIsLoggedShownAndListed() throws Exception {
		AirEanSimulation air = dive();
		String folder = air.getIntent().getStringExtra("divefile");
		int surfaceNoDeco = noDeco(air);
		// Each pass asks for 0.1 m steps with four moves; the cap of 200 ends the loop if the
		// shown depth stalls below 30.
		for (int i = 0; i < 200 && depth(air) < 30; i++) drag(air, 0.1, 4);
		// Time at depth must shorten the no-deco time against the value read at the surface.
		assertTrue(noDeco(air) < surfaceNoDeco);
		oneLine(air, R.id.noDecoTime, R.id.noDeco1);
		// the simulation's clock is the phone's: stay in real time until the deco stop shows
		for (int i = 0; i < 120 && air.findViewById(R.id.pnlCeilingInfo).getVisibility() != View.VISIBLE; i++) {
			// Up to 120 half-second sleeps, so about one minute of real time at most.
			Thread.sleep(500);
			TestHost.tick(1);
		}
		oneLine(air, R.id.ceiling, R.id.ceilingmeter1, R.id.ceilingtime1);
		// Short ascents repeat until surfacing finishes the dive screen; 400 tries bound the loop.
		for (int i = 0; i < 400 && !air.isFinishing(); i++) drag(air, -0.14, 1);
		assertTrue(air.isFinishing());
		double deepest = 0;
		// Lines without a comma are skipped; the third field of the others becomes metres as (v -
		// 1000) / 100, so 4000 gives 30.
		for (String line : Files.readAllLines(new File(SessionFileManager.getRootFolder(), "SimLogs/" + folder + "/" + folder + ".dvp").toPath()))
			if (line.contains(",")) deepest = Math.max(deepest, (Double.parseDouble(line.split(", ")[2]) - 1000) / 100);
		assertEquals(30, deepest, 0.5);
		// Kept as a string because the surface screen must show exactly this text.
		String maxDepth = SessionFileManager.getSimLogTagContent(folder, "Dive", "maxDepth");
		assertEquals(30, Double.parseDouble(maxDepth), 0.5);
		assertEquals("20", SessionFileManager.getSimLogTagContent(folder, "Dive", "timeInterval"));

		// The surface screen comes back after the dive and must now show the logged depth and one
		// dive.
		surface.restart().resume();
		assertEquals(maxDepth, text(surface.get(), R.id.lastdivedepthvalueMain_textview));
		assertEquals("1(1)", text(surface.get(), R.id.lastdivevalueMain_textview));
		endSimulation();

		// The first list row is the dive folder's formatted date; clicking it must open
		// DiveDetails marked as simulated.
		TestHost.click(planner, R.id.SimulatedDives);
		SimulatedDives list = TestHost.next(planner, SimulatedDives.class);
		ListView rows = list.findViewById(R.id.simulateddiveslistSimulatedDives_listview);
		assertEquals(DepthUtils.formatDisplayDate(folder), rows.getAdapter().getItem(0));
		// performItemClick needs a row view, so the adapter builds one for position 0.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent details = shadowOf(list).peekNextStartedActivity();
		assertTrue(details.getBooleanExtra("isSimulatedDive", false));
		TestHost.next(list, DiveDetails.class);
	}

	@Test
	public void diveRefusesADescentFasterThanTheRateLimit() {
		AirEanSimulation air = dive();
		TestHost.tick(1);
		// One move asking for a whole metre exceeds the rate limit, so the depth stays below 1.
		drag(air, 1.0, 1);
		double refused = depth(air);
		assertTrue(refused < 1);
		// A small step is accepted in full: the depth grows by exactly 0.1.
		drag(air, 0.1, 1);
		assertEquals(refused + 0.1, depth(air), 1e-9);
		// a refused step leaves the shown speed alone
		TestHost.tick(7);
		assertEquals("0.0", text(air, R.id.speedvalueAirEan_textview));
		// A 3 m step is refused as well, leaving both depth and speed unchanged.
		drag(air, 3.0, 1);
		assertEquals(refused + 0.1, depth(air), 1e-9);
		assertEquals("0.0", text(air, R.id.speedvalueAirEan_textview));
		// Twenty 0.1 m ascents are enough to surface from this shallow depth.
		for (int i = 0; i < 20 && !air.isFinishing(); i++) drag(air, -0.1, 1);
		assertTrue(air.isFinishing());
		surface.restart().resume();
		endSimulation();
	}

	@Test
	public void noStopTableFallsWithDepth() {
		TestHost.click(planner(), R.id.NoStopLimit);
		TableLayout table = TestHost.next(planner, NoStopLimit.class).findViewById(R.id.nostoplimit_TableLayout);
		assertTrue(table.getChildCount() > 5);
		int last = 200;
		// Row 0 is skipped as the header; column 1 holds minutes, which must never rise from row
		// to row, starting from a bound of 200.
		for (int i = 1; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			int minutes = Integer.parseInt(((TextView) row.getChildAt(1)).getText().toString());
			assertTrue(minutes <= last);
			last = minutes;
		}
		assertTrue(last < 20);
		// Back must set RESULT_OK, and exit must start the launcher.
		TestHost.click(planner, R.id.backDivePLanner_button);
		assertEquals(Activity.RESULT_OK, shadowOf(planner).getResultCode());
		TestHost.click(planner, R.id.exitDivePLanner_button);
		assertEquals(DepthMonitorLiteActivity.class.getName(),
				shadowOf(planner).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noStopLimitsWarnWhenTheLastDiveLeftNoTissueState() {
		TestHost.startLauncher();
		// The folder is named for the current minute, and the session points at it with a fresh
		// modelPixLastTime but no stored tissue state, so NoStopLimit shows the
		// updatedecomodelserror dialog.
		String key = new SimpleDateFormat("ddMMyyyy-HHmm").format(new Date());
		SessionFileManager.createFolder(key);
		SessionFileManager.setSessionTagContent("Dive", "folder", key);
		SessionFileManager.setSessionTagContent("Dive", "modelPixLastTime", Long.toString(System.currentTimeMillis()));
		TestHost.click(planner(), R.id.NoStopLimit);
		NoStopLimit limits = TestHost.next(planner, NoStopLimit.class);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertEquals(limits.getString(R.string.updatedecomodelserror), shadowOf(warning).getMessage().toString());
	}

	@Test
	public void imperialGaugeDiveGoesOnPastTheDepthLimit() {
		TestHost.startLauncher();
		// Both settings are written before planner() so that every later screen reads them.
		SessionFileManager.setSessionTagContent("Settings", "unit", "2");
		SessionFileManager.setSessionTagContent("Settings", "diveMode", "2");
		planner();
		surface(0);
		drag(surface.get(), 0.05, 1);
		// Unlike dive(), this keeps the controller so the dive screen can be paused and stopped.
		ActivityController<AirEanSimulation> dive = Robolectric.buildActivity(AirEanSimulation.class,
				shadowOf(surface.get()).getNextStartedActivity()).setup();
		AirEanSimulation air = dive.get();
		surface.pause().stop();
		for (int i = 0; i < 400 && !"---".equals(text(air, R.id.maxdepthvalueAirEan_textview)); i++) drag(air, 0.1, 4);
		assertEquals("---", text(air, R.id.maxdepthvalueAirEan_textview));
		drag(air, 0.1, 4);
		// 99.9 * 3.28 is about 327.7 feet; the dive must go on below it.
		assertTrue(depth(air) > 99.9 * 3.28);
		assertEquals("---", text(air, R.id.maxdepthvalueAirEan_textview));
		dive.pause().stop();
		// The violation counter is static state, and resetting it keeps the lock out of later
		// tests.
		DiveCounters.setViolationMaxOpDepth(0);
		surface.restart().resume();
		endSimulation();
	}

	@Test
	public void surfaceScreenHoldsAMaxDepthLockFor48Hours() {
		planner();
		DiveCounters.setViolationMaxOpDepth(1);
		// A last dive 47 hours ago with one violation must show the warning text and the
		// don't-dive image.
		surface(System.currentTimeMillis() - 47 * 3600000L);
		assertEquals(View.VISIBLE, surface.get().findViewById(R.id.violationsMain_textview).getVisibility());
		assertEquals(View.VISIBLE, surface.get().findViewById(R.id.img_dontdive).getVisibility());
		// Moving the last dive to 49 hours ago puts it past 48 hours, so after one tick the
		// counter clears and the image hides.
		SessionFileManager.setSimSessionTagContent("Dive", "modelPixLastTime", Long.toString(System.currentTimeMillis() - 49 * 3600000L));
		TestHost.tick(1);
		assertEquals(0, DiveCounters.getViolationMaxOpDepth());
		assertEquals(View.INVISIBLE, surface.get().findViewById(R.id.img_dontdive).getVisibility());
		endSimulation();
	}

	/**
	 * Goes launcher, main menu, dive planner, and stores the planner in the field.
	 */
	private DivePlanner planner() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		TestHost.click(launcher, R.id.mainemenuMain_button);
		MainMenu menu = TestHost.next(launcher, MainMenu.class);
		TestHost.click(menu, R.id.DivePlanner);
		return planner = TestHost.next(menu, DivePlanner.class);
	}

	/** Virtual dive at speed-up 20, Start, and a swipe down on the surface screen. */
	private AirEanSimulation dive() {
		planner();
		surface(0);
		drag(surface.get(), 0.05, 1);
		AirEanSimulation air = TestHost.next(surface.get(), AirEanSimulation.class);
		// The surface screen goes behind the dive screen as it would on a device.
		surface.pause().stop();
		return air;
	}

	/** Virtual dive at speed-up 20 and Start, the simulation's last dive surfaced at lastDive (0: none). */
	private void surface(long lastDive) {
		TestHost.click(planner, R.id.VirtualDive);
		VirtualDive virtualDive = TestHost.next(planner, VirtualDive.class);
		TestHost.click(virtualDive, R.id.x20acceleratedVirtualdive_radiobutton);
		assertEquals("20", SessionFileManager.getSessionTagContent("Dive", "timeInterval"));
		TestHost.click(virtualDive, R.id.startButton);
		Intent start = shadowOf(virtualDive).getNextStartedActivity();
		assertEquals(DepthMonitorSimulation.class.getName(), start.getComponent().getClassName());
		// Written before the surface screen is built so that its setup reads this value.
		SessionFileManager.setSimSessionTagContent("Dive", "modelPixLastTime", Long.toString(lastDive));
		surface = Robolectric.buildActivity(DepthMonitorSimulation.class, start).setup();
		TestHost.tick(1);
	}

	/** The menu button's dialog, answered Yes, ends the simulation. */
	private void endSimulation() {
		TestHost.click(surface.get(), R.id.mainemenuMain_button);
		// The menu click opens a confirm dialog; Yes finishes the surface screen, and idling runs
		// its posted work before the checks.
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(surface.get().isFinishing());
		// The static newDive flag must be set again after the simulation ends.
		assertTrue(AirEanSimulation.newDive);
	}

	/** A finger drag whose every move asks for the given depth step (metres), then one tick. */
	private static void drag(Activity screen, double step, int moves) {
		// Pixels per step: 0.1 m gives 1200, and a negative step drags upward.
		float y = (float) (step * 12000);
		long t = SystemClock.uptimeMillis();
		screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int i = 0; i < moves; i++)
			screen.onTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_MOVE, 100, y + (i & 1) * Math.signum(y), 0));
		screen.onTouchEvent(MotionEvent.obtain(t, t + moves + 1, MotionEvent.ACTION_UP, 100, y, 0));
		TestHost.tick(1);
	}

	/** Each of the texts is shown and lays out on one line. */
	private static void oneLine(Activity screen, int... ids) {
		for (int id : ids) {
			TextView text = screen.findViewById(id);
			assertTrue(text.isShown() && text.length() > 0);
			// Line counts depend on text measurement, which the first test gets from native
			// graphics.
			assertEquals(1, text.getLineCount());
		}
	}

	private static int noDeco(AirEanSimulation air) {
		return Integer.parseInt(text(air, R.id.noDecoTime));
	}

	private static double depth(AirEanSimulation air) {
		// Parsed from the display, so precision is limited to the digits shown.
		return Double.parseDouble(text(air, R.id.currentdepthvalueAirEan_textview));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
