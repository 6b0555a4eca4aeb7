/*
 * Checks the settings screens under Robolectric. Small helpers click a button and take the next
 * started activity, walking main menu, Settings, then personal or dive settings to one screen.
 * Tests change a control and use kept to check that AppSettings and the Settings tag of
 * Session.xml agree, and refused to check the latest alert message. diveNow writes a dive folder
 * stamped with the current time and starts the launcher again, which is how tests put the app
 * inside the lock windows that follow a dive.
 */
package com.velvenor.depthmonitor.lite;

import static com.velvenor.depthmonitor.lite.TestHost.battery;
import static com.velvenor.depthmonitor.lite.TestHost.click;
import static com.velvenor.depthmonitor.lite.TestHost.next;
import static com.velvenor.depthmonitor.lite.TestHost.startLauncher;
import static com.velvenor.depthmonitor.lite.TestHost.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Replaced whenever a test restarts the launcher, so later navigation starts from the newest
	 * one.
	 */
	private DepthMonitorLiteActivity launcher;

	@Before
	public void start() {
		// A static flag, cleared here before the launcher starts so an earlier test's value does
		// not carry over.
		DepthUtils.lastDiveRestored = false;
		launcher = startLauncher();
	}

	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		click(from, id);
		return next(from, type);
	}

	/** Main menu -> Settings -> the given settings button. */
	private <T extends Activity> T settings(int id, Class<T> type) {
		MainMenu menu = open(launcher, R.id.mainemenuMain_button, MainMenu.class);
		return open(open(menu, R.id.Settings, Settings.class), id, type);
	}

	private <T extends Activity> T personal(int id, Class<T> type) {
		return open(settings(R.id.SettingsPersonalSettings_button, PersonalSettings.class), id, type);
	}

	private <T extends Activity> T dive(int id, Class<T> type) {
		return open(settings(R.id.SettingsDiveSettings_button, DiveSettings.class), id, type);
	}

	/**
	 * Drains intents already recorded so the final check sees only what this click starts; null
	 * means the greyed button opened nothing.
	 */
	private static void opensNothing(Activity a, int id) {
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
		click(a, id);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The setting holds the value in AppSettings and in Session.xml. */
	private static void kept(String child, Object setting, Object value) {
		// The stored text must equal String.valueOf of the expected value, so a double such as 34
		// / 3.28 must be written with Java's own number formatting.
		assertEquals(value, setting);
		assertEquals(String.valueOf(value), SessionFileManager.getSessionTagContent("Settings", child));
	}

	private static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/** The dialog on screen carries the given message. */
	private static void refused(Activity a, int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// startsWith allows the dialog to add text after the message string.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(a.getString(message)));
	}

	/** A dive that ended now, kept as the app keeps it; the launcher is started again. */
	private void diveNow(boolean withRecord) throws Exception {
		// Same ddMMyyyy-HHmm form as dive folder keys. Stamped with the current time so the dive
		// falls inside the 24- and 48-hour windows.
		String key = new SimpleDateFormat("ddMMyyyy-HHmm").format(new Date());
		SessionFileManager.createFolder(key);
		File root = SessionFileManager.getRootFolder();
		if (withRecord) {
			// The copy carries the current Settings, gauge mode included, into the dive's own xml;
			// only the gauge test asks for it.
			Files.copy(new File(root, "System/Session.xml").toPath(), new File(root, key + "/" + key + ".xml").toPath());
		}
		SessionFileManager.setSessionTagContent("Dive", "folder", key);
		// Both Dive tags point the restarted launcher at this folder as the last dive.
		SessionFileManager.setSessionTagContent("Dive", "modelPixLastTime", Long.toString(System.currentTimeMillis()));
		launcher = startLauncher();
	}

	private static void drag(SeekBar bar, float at) {
		// x is the left padding plus the fraction of the track between the paddings. For example,
		// with padding 10 on each side and width 220, a fraction of 0.5 gives 10 + 0.5 × 200 =
		// 110.
		float x = bar.getPaddingLeft() + at * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		touch(bar, MotionEvent.ACTION_DOWN, x);
		touch(bar, MotionEvent.ACTION_UP, x);
	}

	private static void touch(View v, int action, float x) {
		// The touch is at mid height. tick(0) follows each event so it is handled before the next
		// step.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
		tick(0);
	}

	/** Opens Setting details, checks its row count and first label, and gives the first value. */
	private String details(int rows) {
		SettingDetails d = open(launcher, R.id.viewsetMain_button, SettingDetails.class);
		TableLayout table = d.findViewById(R.id.settingDetailsTableLayout);
		assertEquals(rows, table.getChildCount());
		TableRow first = (TableRow) table.getChildAt(0);
		assertEquals(d.getString(R.string.diveType), ((TextView) first.getChildAt(0)).getText().toString());
		return ((TextView) first.getChildAt(1)).getText().toString();
	}

	/**
	 * Back after the radio closes Mode, so the next setMode or dive call opens it afresh.
	 */
	private void setMode(int radio) {
		Mode m = dive(R.id.Mode_button, Mode.class);
		click(m, radio);
		click(m, R.id.backMode_button);
	}

	@Test
	public void settingDetailsRowsFollowModeAndButtonsHideOnBatteryAlarm() {
		// Row counts follow the mode: 11 for air, 6 for gauge, 13 for nitrox.
		assertEquals(" : " + launcher.getString(R.string.Air), details(11));
		setMode(R.id.gaugeMode_radiobutton);
		assertEquals(" : GAUGE", details(6));
		setMode(R.id.nitroxMode_radiobutton);
		assertEquals(" : EAN32", details(13));
		// Before the battery alarm, the dive settings button in Setting details still opens
		// DiveSettings.
		open(open(launcher, R.id.viewsetMain_button, SettingDetails.class), R.id.SettingDetailsDiveSettings_button, DiveSettings.class);

		// A battery level of 20 and five ticks bring the alarm, after which both settings buttons
		// are hidden or disabled.
		battery(20);
		tick(5);
		SettingDetails d = open(launcher, R.id.viewsetMain_button, SettingDetails.class);
		View personal = d.findViewById(R.id.SettingDetailsPersonalSettings_button);
		assertEquals(View.INVISIBLE, personal.getVisibility());
		assertFalse(personal.isEnabled() || d.findViewById(R.id.SettingDetailsDiveSettings_button).isEnabled());
	}

	@Test
	public void gaugeModeGreysConservatismDecoModelAndAltitude() {
		setMode(R.id.gaugeMode_radiobutton);
		// Gauge is stored as mode 2.
		kept("diveMode", AppSettings.getDiveMode(), 2);
		PersonalSettings p = settings(R.id.SettingsPersonalSettings_button, PersonalSettings.class);
		opensNothing(p, R.id.Conservatism_button);
		opensNothing(p, R.id.DecoModel_button);
		opensNothing(settings(R.id.SettingsDiveSettings_button, DiveSettings.class), R.id.Altitude_button);
	}

	@Test
	public void unitsSetFactorAndModAndAlarmsKeepFeetInMetres() {
		Units u = personal(R.id.Units_button, Units.class);
		click(u, R.id.imperialUnits_radiobutton);
		click(u, R.id.backUnits_button);
		assertTrue(u.isFinishing());
		// Imperial is unit 2, and it sets the 3.28 factor and a modValue of 111, against 1.0 and
		// 33 in metric below.
		kept("unit", AppSettings.getUnit(), 2);
		assertEquals(3.28, DepthUtils.unitFactor, 0);
		assertEquals(111, DepthMonitorLiteActivity.modValue);

		Alarms a = dive(R.id.Alarms_button, Alarms.class);
		click(a, R.id.depthAlarms_checkbox);
		View plus = a.findViewById(R.id.depthplusAlarms_button);
		// A single press on plus while the depth alarm is on, in feet.
		touch(plus, MotionEvent.ACTION_DOWN, 1);
		touch(plus, MotionEvent.ACTION_UP, 1);
		// off and on again restores the feet shown
		click(a, R.id.depthAlarms_checkbox);
		click(a, R.id.depthAlarms_checkbox);
		assertEquals("34", ((TextView) a.findViewById(R.id.depthvalueAlarms_textview)).getText().toString());
		// The alarm is shown in feet but stored in metres: 34 / 3.28 ≈ 10.37.
		kept("alarmDepth", AppSettings.getAlarmDepth(), 34 / 3.28);

		u = personal(R.id.Units_button, Units.class);
		click(u, R.id.metricUnits_radiobutton);
		// Exit leaves to the launcher rather than back to PersonalSettings; next checks that the
		// launcher was started.
		click(u, R.id.exitUnits_button);
		next(u, DepthMonitorLiteActivity.class);
		kept("unit", AppSettings.getUnit(), 1);
		assertEquals(1.0, DepthUtils.unitFactor, 0);
		assertEquals(33, DepthMonitorLiteActivity.modValue);
	}

	@Test
	public void runtimeAlarmLongPressRepeatsFasterAndIsKept() {
		Alarms a = dive(R.id.Alarms_button, Alarms.class);
		click(a, R.id.runtimeAlarms_checkbox);
		// Turning the runtime alarm on sets it to 10 at once.
		kept("alarmTime", AppSettings.getAlarmTime(), 10);
		View plus = a.findViewById(R.id.runtimeplusAlarms_button);
		touch(plus, MotionEvent.ACTION_DOWN, 1);
		tick(3);
		touch(plus, MotionEvent.ACTION_UP, 1);
		int minutes = AppSettings.getAlarmTime();
		// At a steady 400 ms a step, three seconds would give fewer than 20.
		assertTrue(String.valueOf(minutes), minutes > 30 && minutes <= 99);
		kept("alarmTime", minutes, minutes);
		// Three more ticks after release change nothing, so the repeat stops on ACTION_UP.
		tick(3);
		assertEquals(minutes, AppSettings.getAlarmTime());

		click(a, R.id.runtimeAlarms_checkbox);
		click(a, R.id.backAlarms_button);
		// Turning the alarm off and going back stores 0.
		kept("alarmTime", AppSettings.getAlarmTime(), 0);
	}

	@Test
	public void personalAndDiveSettingsAreKeptAndLockedAfterADive() throws Exception {
		Conservatism c = personal(R.id.Conservatism_button, Conservatism.class);
		click(c, R.id.liberalUnits_radiobutton);
		click(c, R.id.safetystopUnits_checkbox);
		click(c, R.id.backConservatism_button);
		// Liberal is conservatism 1, and unchecking the safety stop stores 0.
		kept("conservatism", AppSettings.getConservatism(), 1);
		kept("safetyStopEnabled", AppSettings.getSafetyStopEnabled(), 0);
		Altitude a = dive(R.id.Altitude_button, Altitude.class);
		click(a, R.id.level2Altitude_radiobutton);
		click(a, R.id.backAltitude_button);
		kept("altitudeLevel", AppSettings.getAltitudeLevel(), 2);
		DecoModel d = personal(R.id.DecoModel_button, DecoModel.class);
		click(d, R.id.neOxDecomodel_checkbox);
		// Unchecking the only model would leave none, so it is refused and the box stays checked.
		refused(d, R.string.warningnomodelselected);
		assertTrue(checked(d, R.id.neOxDecomodel_checkbox));
		click(d, R.id.tableDecomodel_checkbox);
		click(d, R.id.backDecomodel_button);
		assertTrue(d.isFinishing());
		kept("modelSelected1", AppSettings.getModelSelected1(), 1);
		// Table goes to the second slot as 4, with the short name Ta and the long name from the
		// table string.
		kept("modelSelected2", AppSettings.getModelSelected2(), 4);
		kept("modelNameShort2", AppSettings.getModelNameShort2(), "Ta");
		kept("modelNameLong2", AppSettings.getModelNameLong2(), d.getString(R.string.table));

		// A dive that just ended, with no record copy: the conservatism and altitude locks last 48
		// hours and the deco model lock 24.
		diveNow(false);
		c = personal(R.id.Conservatism_button, Conservatism.class);
		click(c, R.id.normalUnits_radiobutton);
		refused(c, R.string.warning48hoursConservatism);
		// The refused radio does not take the check; the old choice stays checked and stored.
		assertTrue(checked(c, R.id.liberalUnits_radiobutton) && !checked(c, R.id.normalUnits_radiobutton));
		kept("conservatism", AppSettings.getConservatism(), 1);
		a = dive(R.id.Altitude_button, Altitude.class);
		click(a, R.id.level3Altitude_radiobutton);
		refused(a, R.string.warning48hoursAltitude);
		assertTrue(checked(a, R.id.level2Altitude_radiobutton));
		kept("altitudeLevel", AppSettings.getAltitudeLevel(), 2);
		d = personal(R.id.DecoModel_button, DecoModel.class);
		click(d, R.id.tableDecomodel_checkbox);
		refused(d, R.string.warning24hoursDecoModel);
		assertTrue(checked(d, R.id.tableDecomodel_checkbox));
		kept("modelSelected2", AppSettings.getModelSelected2(), 4);
	}

	@Test
	public void decoModelRefusesAThirdModelAndLeavingWithNone() {
		// Session files may hold B-GFx, whose box can no longer be changed.
		SessionFileManager.setSessionTagContent("Settings", "modelSelected2", "2");
		launcher = startLauncher();
		DecoModel d = personal(R.id.DecoModel_button, DecoModel.class);
		assertTrue(checked(d, R.id.bgfxDecomodel_checkbox));
		click(d, R.id.tableDecomodel_checkbox);
		// B-GFx in slot 2 plus the slot-1 model already make two, so Table would be a third and is
		// refused and left unchecked.
		refused(d, R.string.warning2modelpermitted);
		assertFalse(checked(d, R.id.tableDecomodel_checkbox));
		kept("modelSelected2", AppSettings.getModelSelected2(), 2);

		// Both slots cleared to 0 and the launcher restarted, so DecoModel opens with no model.
		SessionFileManager.setSessionTagContent("Settings", "modelSelected1", "0");
		SessionFileManager.setSessionTagContent("Settings", "modelSelected2", "0");
		launcher = startLauncher();
		d = personal(R.id.DecoModel_button, DecoModel.class);
		// Back and exit are both refused with no model, and the screen stays open.
		click(d, R.id.backDecomodel_button);
		opensNothing(d, R.id.exitDecomodel_button);
		refused(d, R.string.warningnomodelselected);
		assertFalse(d.isFinishing());
	}

	@Test
	public void modeKeepsNitroxAndPpo2AndDeepStopsAndNitroxAbove40Exclude() {
		// conservatism 3, as a new session file has it, with O2 above 40 % refuses deep stops
		Mode m = dive(R.id.Mode_button, Mode.class);
		click(m, R.id.nitroxMode_radiobutton);
		kept("diveMode", AppSettings.getDiveMode(), 3);
		assertEquals(View.VISIBLE, m.nitroxSeekBar.getVisibility());
		// Half the track gives a percentage above 40, which the deep stop check below depends on.
		drag(m.nitroxSeekBar, 0.5f);
		assertTrue(AppSettings.getAirBarValue() > 40);
		DecoModel d = personal(R.id.DecoModel_button, DecoModel.class);
		click(d, R.id.enabledeepstopDecomodel_togglebutton);
		refused(d, R.string.warningNitrox40);
		assertFalse(checked(d, R.id.enabledeepstopDecomodel_togglebutton));
		kept("deepStopEnabled", AppSettings.getDeepStopEnabled(), 0);
		// a lower conservatism lets them on above 40 %
		click(personal(R.id.Conservatism_button, Conservatism.class), R.id.liberalUnits_radiobutton);
		click(d, R.id.enabledeepstopDecomodel_togglebutton);
		kept("deepStopEnabled", AppSettings.getDeepStopEnabled(), 1);

		// The left end gives 22. The right end, with deep stops now on, is refused and held at 40.
		drag(m.nitroxSeekBar, 0);
		kept("airBarValue", AppSettings.getAirBarValue(), 22);
		drag(m.nitroxSeekBar, 1);
		refused(m, R.string.warningdeepstopenabled);
		kept("airBarValue", AppSettings.getAirBarValue(), 40);
		// Position 5 of the spinner is 1.6. tick(0) lets the selection listener run before the
		// check.
		m.maxPpo2Spinner.setSelection(5);
		tick(0);
		kept("maxPpo2set", AppSettings.getMaxPpo2set(), 1.6);
		// With O2 at 40 % and ppO2 1.6: 1.6 / 0.40 = 4, minus 1 is 3, times 10 is 30, and minus 1
		// gives 29.
		click(m, R.id.exitMode_button);
		next(m, DepthMonitorLiteActivity.class);
		// ceil(10 * (1.6 / 0.40 - 1)) - 1
		assertEquals(29, DepthMonitorLiteActivity.modValue);
	}

	@Test
	public void leavingGaugeIsRefusedWithin48HoursOfAGaugeDive() throws Exception {
		setMode(R.id.gaugeMode_radiobutton);
		// The dive record copies Session.xml while gauge mode is set, so the dive counts as a
		// gauge dive.
		diveNow(true);
		Mode m = dive(R.id.Mode_button, Mode.class);
		click(m, R.id.airMode_radiobutton);
		// Leaving gauge for air is refused, and both the radio and the stored mode stay at gauge.
		refused(m, R.string.warning48hoursGauge);
		assertTrue(checked(m, R.id.gaugeMode_radiobutton));
		kept("diveMode", AppSettings.getDiveMode(), 2);
	}
}
