/*
 * Drives the depth monitor's main surface screen. On creation it prepares the session files,
 * restores saved settings, builds the warning dialogs, binds the layout views and starts a ticker
 * on the main thread's handler. onStart registers a battery receiver, checks for a pending exit
 * and reloads the last dive. onResume then recomputes the altitude level and refreshes every
 * setting-dependent view through updateDisplay. The public static fields hold state that other
 * classes can read or change, such as connection attempts, battery alarm flags, surface pressure
 * and whether the main view or the don't-dive image is showing.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.io.File;
import java.util.Locale;

public class DepthMonitorLiteActivity extends Activity
{
	public static boolean isSimulationRunning;
	public static String moduleSerial;
	public static boolean isExceptionalexposure = false;
	public static boolean isDecoSessionStarted = false;
	/**
	 * Maximum operating depth in the unit chosen at onCreate, derived from the max ppO2 setting
	 * and the oxygen percentage; updateDisplay shows this stored value only in metric units.
	 */
	public static int modValue = 0;
	public static int warningValue = 0;
	public static int eventCount = 0;
	public static String dataPath = "";
	public static String lastLogTime = "";
	public static boolean isSurfaced = false;
	public static boolean isDisplayOn = true;
	public static boolean hasLastDive = false;
	public static long lastDiveTime = 0;
	public static boolean isBatteryAlarmActive = false;
	public static boolean showingMain = true;
	public static boolean isPhoneBatteryLow = false;
	public static boolean isBatteryLow = false;
	public static long warningTime = 0;
	public static int connectionAttempts = 0;
	/**
	 * Connection animation frames; updateConnectionLevel adds all four to the flipper and cycles
	 * them every 250 ms.
	 */
	public static int[] images = {R.drawable.img_connection_1,
			R.drawable.img_connection_2, R.drawable.img_connection_3,
			R.drawable.img_connection_4};
	/**
	 * Surface pressure in mBar; updateAltitudeLevel maps it to an altitude level and createDialogs
	 * formats it into the calibration message.
	 */
	public static float pressure = 0.f;
	public static int altitudeDialogLevel = 0;
	public static float calculatedAltitude = 0.f;
	public static int initialAltitudeLevel = 0;
	public static long altitudetime = 0;
	public static long lastBTConnectionTime = 0;
	public static int startCount = 0;
	public static double ambientPressure = 0;
	public static boolean app_alive = true;
	public static String connectionText = "";
	// banner flag: the banner shows until Skip or Order clears it
	public static boolean blinkActive = true;
	public static int blinkTicks;
	//
	private Button mainMenuButton;
	private ImageView altitudeLevelImageView;
	private ImageView planeImageView;
	private ImageView dontDiveImageView;
	private ImageView batteryIconImageView;
	private ImageView runtimeAlarmIconImageView;
	private ImageView depthAlarmIconImageView;
	private ImageView mainFlipperfirstImage;
	private ViewFlipper mainViewFlipper;
	private TextView safetyStopText; // OY BASMA
	private TextView deepStopSymbolText;
	private TextView conservatismText;
	private TextView model1SymbolText;
	private TextView model2SymbolText;
	private TextView modeValueTextView;
	private TextView runtimealarmTextView;
	private TextView runtimeAlarmUnitText;
	private TextView depthalarmTextView;
	private TextView depthAlarmUnitText;
	private TextView maxPpo2ValueText;
	private TextView maxPpo2LabelText;
	AlertDialog moduleBatteryErrorDialog;
	private AlertDialog diveTimeDialog;
	AlertDialog moduleandPhoneBatteryErrorDialog;
	private AlertDialog zeroLevelDialog;
	private AlertDialog dialogue;
	private AlertDialog calibrationDialog;
	private AlertDialog setAltitudeDialog;
	private RelativeLayout lastDiveValuesRelativeLayout;
	private String errorText;
	private String exceptionalExposureText;
	private String missedDecoText;
	private String extremeText;
	/**
	 * Counts consecutive checkPhoneBattery calls at or below 25 percent; it returns to zero as
	 * soon as the level is above 25.
	 */
	private int phoneCounter;
	RelativeLayout advertisementRelativeLayout;
	private Button advertisementOrderButton;
	private Button advertisementSkipButton;
	private TextView modDepthTextView;
	private TextView modLabelTextView;
	private TextView lastDiveValueText;
	private TextView lastDiveDate;
	private TextView lastDiveDepthText;
	private TextView lastDiveDepthSuffix;
	private TextView lastDiveTimeText;
	TextView phoneBatteryTextView;
	private TextView surfaceValueText;
	private TextView moduleTitle;
	private TextView planetimeTextView;
	private TextView temperatureText;
	private TextView temperatureSuffix;
	private TextView only1ModelSymbolText;
	private TextView pressureTextView;
	private TextView violationsTextView;
	private TextView altitudeLevelTextView;
	private TextView cnsHeaderTextView;
	private TextView cnsValueTextView;
	Handler mHandler;
	private int units;
	private AlertDialog sessionWarningDialog;
	AlertDialog phoneBatteryDialog;
	private AlertDialog lastDiveErrorDialog;
	private AlertDialog moduleErrorDialog;
	private boolean isPaused = false;
	private int counter = 0;
	/**
	 * Phone battery level in percent; 25 is the threshold both for raising the phone battery alarm
	 * and for clearing it.
	 */
	int batteryPercentage = 0;
	private boolean isExiting = false;
	private int runTimeAlarmTickValue = 0;
	/**
	 * Gate for updateAltitudeLevel; while it is false that method changes nothing at all.
	 */
	private boolean altitudeAlertEnabled = false;
	private int violationTickValue = 0;
	private boolean batteryWarningEnabled = true;
	/**
	 * Lets the phone battery dialog appear only once per low-battery episode.
	 */
	private boolean phoneBattFirstTime = true;
	/**
	 * The ticker and the battery receiver are both constructed with this activity, so they hold a
	 * reference back to it.
	 */
	private Runnable mTicker = new BlinkTask(this);
	private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);

	// method adds connection icon to the flipper
	private void addTheFlipperImage(int drawable)
	{
		// Each call sets the flip interval again, so whatever number of frames has been added, the
		// flipper switches every 250 ms.
		ImageView image = new ImageView(getApplicationContext());
		// initializes the image view
		image.setBackgroundResource(drawable);
		mainViewFlipper.addView(image); // add images to the flipper
		mainViewFlipper.setFlipInterval(250);
	}

	final void recheckBattery()
	{
		// Only lifts the alarm and returns to the main screen when the phone battery is above 25
		// percent; otherwise the call has no effect.
		clearBatteryAlarm();
	}

	final void resetBatteryReadouts()
	{
		// Blanks the temperature and pressure readouts, shows the neutral battery icon and closes
		// the module battery dialog. The updateConnectionLevel call also advances
		// connectionAttempts, so repeated resets move from the animated icon to the static one.
		temperatureText.setText("--");
		pressureTextView.setText("--");
		updateConnectionLevel();
		batteryIconImageView.setImageResource(R.drawable.batteryn);
		moduleBatteryErrorDialog.cancel();
	}

	final void checkPhoneBattery()
	{
		// The alarm needs more than three consecutive low calls. Example at 20 percent: calls one
		// to three raise phoneCounter to 3 with no effect. The fourth makes it 4, shows the dialog
		// and the don't-dive image, turns the text red and clears phoneBattFirstTime, so later low
		// calls change nothing more.
		if (batteryPercentage <= 25)
		{
			phoneCounter++;
			if (phoneBattFirstTime && phoneCounter > 3)
			{
				phoneBatteryDialog.show();
				showDontDive();
				phoneBatteryTextView.setTextColor(Color.RED);
				isBatteryAlarmActive = true;
				phoneBattFirstTime = false;
			}
		} else
		{
			// Above 25 percent everything resets, so a new low episode needs four more low calls
			// before the dialog shows again.
			phoneBattFirstTime = true;
			phoneCounter = 0;
			moduleandPhoneBatteryErrorDialog.cancel();
			phoneBatteryTextView.setTextColor(Color.YELLOW);
		}
	}

	private void createDialogs()
	{
		// Builds each dialog once so later code only has to show or cancel it. None of them use
		// views, which is why onCreate can call this before its findViewById calls.
		dialogue = new AlertDialog.Builder(this).create();
		dialogue.setTitle(getString(R.string.Warning));
		dialogue.setIcon(android.R.drawable.ic_dialog_alert);
		dialogue.setMessage("An unexpected error occured!");
		dialogue.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});

		phoneBatteryDialog = new AlertDialog.Builder(this).create();
		phoneBatteryDialog.setTitle(getString(R.string.Warning));
		phoneBatteryDialog.setIcon(android.R.drawable.ic_dialog_alert);
		phoneBatteryDialog.setMessage(getString(R.string.warningBatteryError));
		phoneBatteryDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		// /////
		moduleBatteryErrorDialog = new AlertDialog.Builder(this).create();
		moduleBatteryErrorDialog.setTitle(getString(R.string.Warning));
		moduleBatteryErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
		moduleBatteryErrorDialog
				.setMessage(getString(R.string.warningModuleBatteryError));
		moduleBatteryErrorDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		moduleandPhoneBatteryErrorDialog = new AlertDialog.Builder(this)
				.create();
		moduleandPhoneBatteryErrorDialog.setTitle(getString(R.string.Warning));
		moduleandPhoneBatteryErrorDialog
				.setIcon(android.R.drawable.ic_dialog_alert);
		moduleandPhoneBatteryErrorDialog
				.setMessage(getString(R.string.warningModuleandPhoneBatteryError));
		moduleandPhoneBatteryErrorDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		moduleErrorDialog = new AlertDialog.Builder(this).create();
		moduleErrorDialog.setTitle(getString(R.string.Warning));
		moduleErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
		moduleErrorDialog.setMessage(getString(R.string.warningModulError));
		moduleErrorDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		calibrationDialog = new AlertDialog.Builder(this).create();
		calibrationDialog.setTitle(getString(R.string.Info));
		calibrationDialog.setIcon(android.R.drawable.ic_dialog_alert);
		calibrationDialog.setTitle("Calibration");
		// The pressure is formatted when the dialog is built, so the message keeps the value the
		// static pressure held at that moment, not when the dialog is shown.
		calibrationDialog
				.setMessage(String
						.format(Locale.US, "Module is successfully activated and calibrated.\n\nInitial value set as;\n\nPo = %.2f mBar",
								pressure));
		calibrationDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		setAltitudeDialog = new AlertDialog.Builder(this).create();
		setAltitudeDialog.setTitle(getString(R.string.Info));
		setAltitudeDialog.setIcon(android.R.drawable.ic_dialog_alert);
		setAltitudeDialog.setTitle("Altitude Setting");
		setAltitudeDialog.setMessage("Manual altitude setting is only for simulation!");
		setAltitudeDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		zeroLevelDialog = new AlertDialog.Builder(this).create();
		zeroLevelDialog.setTitle(getString(R.string.Warning));
		zeroLevelDialog.setIcon(android.R.drawable.ic_dialog_alert);
		zeroLevelDialog
				.setMessage("Error: Last Dive date is 0. Please remove last dive folder");
		zeroLevelDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		diveTimeDialog = new AlertDialog.Builder(this).create();
		diveTimeDialog.setTitle(getString(R.string.Warning));
		diveTimeDialog.setIcon(android.R.drawable.ic_dialog_alert);
		diveTimeDialog.setMessage("Error occured when starting dive.");
		diveTimeDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		// ///
		lastDiveErrorDialog = new AlertDialog.Builder(this).create();
		lastDiveErrorDialog.setTitle(getString(R.string.Warning));
		lastDiveErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
		lastDiveErrorDialog.setMessage(getString(R.string.warningLastdiveError));
		lastDiveErrorDialog.setButton(getString(R.string.OK),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
	}

	private void clearBatteryAlarm()
	{
		// Clears only above 25, the level that checkPhoneBattery treats as low.
		if (batteryPercentage > 25)
		{
			isBatteryAlarmActive = false;
			showMainScreen();
		}
	}

	// derives the altitude level from the measured surface pressure (mBar)
	private void updateAltitudeLevel()
	{
		// Reads the static pressure once; from here on the local name shadows the field.
		float pressure = DepthMonitorLiteActivity.pressure;
		boolean levelChanged = false;
		if (altitudeAlertEnabled)
		{
			// Bands in mBar: above 943 is level 1, above 838 up to 943 is level 2, above 761 up to
			// 838 is level 3. At or below 761 the stored level is left unchanged. Example: 900
			// mBar falls in the second band, so a stored level of 1 becomes 2 and levelChanged is
			// set.
			if (pressure > 943)
			{
				if (AppSettings.getAltitudeLevel() != 1)
				{
					levelChanged = true;
					AppSettings.setAltitudeLevel(1);
				}
			} else if (pressure > 838
					&& pressure <= 943)
			{
				if (AppSettings.getAltitudeLevel() != 2)
				{
					levelChanged = true;
					AppSettings.setAltitudeLevel(2);
				}
			} else if (pressure > 761
					&& pressure <= 838)
			{
				if (AppSettings.getAltitudeLevel() != 3)
				{
					levelChanged = true;
					AppSettings.setAltitudeLevel(3);
				}
			}
			// The dialog appears only when the stored level actually changed, so repeated calls at
			// the same pressure stay silent.
			if (levelChanged)
			{
				setAltitudeDialog.show();
			}
			// Level 1 uses the altitudelevel0 image and level 2 uses level1; every other value,
			// including 3, falls through to level2.
			if (AppSettings.getAltitudeLevel() == 1)
			{
				altitudeLevelImageView
						.setImageResource(R.drawable.altitudelevel0);
			} else if (AppSettings.getAltitudeLevel() == 2)
			{
				altitudeLevelImageView.setImageResource(R.drawable.level1);
			} else
			{
				altitudeLevelImageView.setImageResource(R.drawable.level2);
			}
			// update text
			switch (AppSettings.getAltitudeLevel())
			{
			// A level outside 1 to 3 leaves the previous text in place.
			case 1:
				altitudeLevelTextView.setText(getString(R.string.level1));
				break;
			case 2:
				altitudeLevelTextView.setText(getString(R.string.level2));
				break;
			case 3:
				altitudeLevelTextView.setText(getString(R.string.level3));
				break;
			}
		}
	}

	// to hide currently updated preference from user
	private void updateDisplay()
	{
		// Rebuilds every setting-dependent view from AppSettings and the last dive session.
		// Violations are hidden and the mode label is shown first, and the mode branches further
		// down may hide other items again.
		violationsTextView.setVisibility(View.INVISIBLE);
		modeValueTextView.setVisibility(View.VISIBLE);
		// unit setting
		if (units == 1)
		{
			// The metric MOD text reuses modValue from onCreate, while the imperial branch
			// recomputes it from the current settings.
			temperatureSuffix.setText("°C");
			depthAlarmUnitText.setText("m");
			lastDiveDepthSuffix.setText("m");
			modDepthTextView.setText(" " + Integer.toString(modValue));
			modLabelTextView.setText("MOD (m)");
		} else
		{
			temperatureSuffix.setText("°F");
			depthAlarmUnitText.setText("ft");
			lastDiveDepthSuffix.setText("ft");
			// Imperial MOD is ceil(33 × (maxPpO2 ÷ O2 fraction − 1)) − 1 feet. Example with max
			// ppO2 1.4 and 32 percent: 1.4 ÷ 0.32 = 4.375, minus 1 is 3.375, times 33 is 111.375,
			// ceil gives 112, minus 1 gives 111.
			modDepthTextView.setText(Integer.toString((int) Math.ceil(33.0
					* ((AppSettings.getMaxPpo2set() / (AppSettings
							.getAirBarValue() / 100.0)) - 1.0)) - 1));
			modLabelTextView.setText("MOD (ft)");
		}
		depthalarmTextView.setText(Integer.toString(Alarms
				.toDisplayDepth(AppSettings.getAlarmDepth())));
		// to set altitude level
		if (AppSettings.getAltitudeLevel() == 1)
		{
			altitudeLevelImageView.setImageResource(R.drawable.altitudelevel0);
		} else if (AppSettings.getAltitudeLevel() == 2)
		{
			altitudeLevelImageView.setImageResource(R.drawable.level1);
		} else
		{
			altitudeLevelImageView.setImageResource(R.drawable.level2);
		}
		// update text
		switch (AppSettings.getAltitudeLevel())
		{
		case 1:
			altitudeLevelTextView.setText(getString(R.string.level1));
			break;
		case 2:
			altitudeLevelTextView.setText(getString(R.string.level2));
			break;
		case 3:
			altitudeLevelTextView.setText(getString(R.string.level3));
			break;
		}

		// to set oy status
		if (AppSettings.getSafetyStopEnabled() == 1)
		{
			safetyStopText.setVisibility(View.VISIBLE);
		} else
		{
			safetyStopText.setVisibility(View.INVISIBLE);
		}
		// to set coservatism
		if (AppSettings.getConservatism() == 1)
		{
			// Conservatism 1 is liberal, 2 is normal and any other value is shown as conservative.
			conservatismText.setText(getString(R.string.liberal));
		} else if (AppSettings.getConservatism() == 2)
		{
			conservatismText.setText(getString(R.string.normal));
		} else
		{
			conservatismText.setText(R.string.conservative);
		}
		// to set deep stop
		if (AppSettings.getDeepStopEnabled() == 1)
		{
			deepStopSymbolText.setVisibility(View.VISIBLE);
		} else
		{
			deepStopSymbolText.setVisibility(View.INVISIBLE);
		}

		// to set runtimealarm->change color for setting
		if ((AppSettings.getAlarmTime() != 0))
		{
			// A zero alarm time hides the icon, value and unit together; otherwise all three are
			// shown with the alarm minutes as the value.
			runtimeAlarmIconImageView.setVisibility(View.VISIBLE);
			runtimealarmTextView.setVisibility(View.VISIBLE);
			runtimeAlarmUnitText.setVisibility(View.VISIBLE);
			runtimealarmTextView.setText(Integer.toString(AppSettings.getAlarmTime()));
		} else
		{
			runtimeAlarmIconImageView.setVisibility(View.INVISIBLE);
			runtimealarmTextView.setVisibility(View.INVISIBLE);
			runtimeAlarmUnitText.setVisibility(View.INVISIBLE);
		}
		// to set depthalarm->change color for setting
		if ((AppSettings
				.getAlarmDepth() != 0.0))
		{
			// A depth alarm of 0.0 hides the icon, value and unit; the value text itself was
			// already set above in either case.
			depthAlarmIconImageView.setVisibility(View.VISIBLE);
			depthalarmTextView.setVisibility(View.VISIBLE);
			depthAlarmUnitText.setVisibility(View.VISIBLE);
		} else
		{
			depthAlarmIconImageView.setVisibility(View.INVISIBLE);
			depthalarmTextView.setVisibility(View.INVISIBLE);
			depthAlarmUnitText.setVisibility(View.INVISIBLE);
		}
		// to switch between gauge and ean mode
		if (AppSettings.getDiveMode() == 2)
		{
			// Gauge mode is handled after the safety stop, deep stop and conservatism settings, so
			// it overrides their visibility and also hides every model and MOD item.
			conservatismText.setVisibility(View.INVISIBLE);
			deepStopSymbolText.setVisibility(View.INVISIBLE);
			safetyStopText.setVisibility(View.INVISIBLE);
			model1SymbolText.setVisibility(View.INVISIBLE);
			model2SymbolText.setVisibility(View.INVISIBLE);
			only1ModelSymbolText.setVisibility(View.INVISIBLE);
			modDepthTextView.setVisibility(View.INVISIBLE);
			modLabelTextView.setVisibility(View.INVISIBLE);
			maxPpo2LabelText.setVisibility(View.INVISIBLE);
			maxPpo2ValueText.setVisibility(View.INVISIBLE);
			modeValueTextView.setText(" GAUGE ");
		} else if (AppSettings.getDiveMode() == 1)
		{
			conservatismText.setVisibility(View.VISIBLE);
			modeValueTextView.setText("  " + getString(R.string.AIR) + "  ");
			only1ModelSymbolText.setVisibility(View.INVISIBLE);
			modeValueTextView.setVisibility(View.VISIBLE);
			model2SymbolText.setVisibility(View.INVISIBLE);
			model1SymbolText.setVisibility(View.INVISIBLE);

			// both models are shown only if the second one is set
			if (!AppSettings.getModelNameShort2().equals("")
					&& !AppSettings.getModelNameShort2().equals("Disabled"))
			{
				// Two model symbols appear only when the second short name is neither empty nor
				// Disabled. Otherwise the first name alone, under the same test, goes to the
				// single-model view.
				model1SymbolText.setVisibility(View.VISIBLE);
				model1SymbolText.setText(" "
						+ AppSettings.getModelNameShort1()
						+ " ");
				model2SymbolText.setVisibility(View.VISIBLE);
				model2SymbolText
						.setText(" "
								+ AppSettings.getModelNameShort2()
								+ " ");
			} else
			{
				model1SymbolText.setVisibility(View.INVISIBLE);
				if (!AppSettings.getModelNameShort1().equals("")
						&& !AppSettings.getModelNameShort1().equals("Disabled"))
				{
					only1ModelSymbolText.setVisibility(View.VISIBLE);
					only1ModelSymbolText.setText(" "
							+ AppSettings.getModelNameShort1() + " ");
				} else
				{
					only1ModelSymbolText.setVisibility(View.INVISIBLE);
				}
				model2SymbolText.setVisibility(View.INVISIBLE);
			}
			// Air mode has no MOD or max ppO2 readout.
			modDepthTextView.setVisibility(View.INVISIBLE);
			modLabelTextView.setVisibility(View.INVISIBLE);
			maxPpo2LabelText.setVisibility(View.INVISIBLE);
			maxPpo2ValueText.setVisibility(View.INVISIBLE);
		} else
		{
			conservatismText.setVisibility(View.VISIBLE);
			// Any mode other than 1 or 2 is treated as nitrox and labelled with the oxygen
			// percentage, for example " EAN32 ".
			modeValueTextView.setText(" EAN"
					+ AppSettings.getAirBarValue() + " ");
			only1ModelSymbolText.setVisibility(View.INVISIBLE);
			model2SymbolText.setVisibility(View.INVISIBLE);
			model1SymbolText.setVisibility(View.INVISIBLE);
			if (!"".equals(AppSettings.getModelNameShort2())
					&& !"Disabled".equals(AppSettings.getModelNameShort2()))
			{
				model1SymbolText.setVisibility(View.VISIBLE);
				model1SymbolText
						.setText(" "
								+ AppSettings.getModelNameShort1()
								+ " ");
				model2SymbolText.setVisibility(View.VISIBLE);
				model2SymbolText
						.setText(" "
								+ AppSettings.getModelNameShort2()
								+ " ");
			} else
			{
				model1SymbolText.setVisibility(View.INVISIBLE);
				if (!"".equals(AppSettings.getModelNameShort1())
						&& !"Disabled".equals(AppSettings.getModelNameShort1()))
				{
					only1ModelSymbolText.setVisibility(View.VISIBLE);
					only1ModelSymbolText.setText(" "
							+ AppSettings.getModelNameShort1() + " ");
				} else
				{
					only1ModelSymbolText.setVisibility(View.INVISIBLE);
				}
				model2SymbolText.setVisibility(View.INVISIBLE);
			}
			// Only the nitrox branch shows MOD and max ppO2.
			modDepthTextView.setVisibility(View.VISIBLE);
			modLabelTextView.setVisibility(View.VISIBLE);
			maxPpo2ValueText.setVisibility(View.VISIBLE);
			maxPpo2LabelText.setVisibility(View.VISIBLE);
			maxPpo2ValueText.setText(Double
					.toString(AppSettings.getMaxPpo2set()));
		}
		if (hasLastDive)
		{
			// set view visible
			lastDiveValuesRelativeLayout.setVisibility(View.VISIBLE);
			try
			{
				// A stored maximum operating depth violation replaces the depth with dashes.
				if ("1".equals(SessionFileManager.getFolderTagContent(DepthUtils.lastDiveKey,
						"Status", "violationMaxOpDepth")))
				{
					lastDiveDepthText.setText("---");
				} else
				{
					// value is saved in meter independent of current unit
					// setting
					if (AppSettings.getUnit() == 1)
					{
						// Unit 1 shows the stored metres to one decimal. Unit 2 multiplies by
						// 3.28, so 18.0 m shows as 59.0. Any other unit value leaves the text
						// unchanged.
						lastDiveDepthText.setText(String.format(Locale.US, "%.1f",
								Double.parseDouble(SessionFileManager
										.getSessionTagContent("Dive",
												"maxDepth"))));
					} else if (AppSettings.getUnit() == 2)
					{
						lastDiveDepthText
								.setText(String.format(Locale.US,
										"%.1f",
										Double.parseDouble(SessionFileManager
												.getSessionTagContent("Dive",
														"maxDepth")) * 3.28));
					}
				}

				// Shown as dive number followed by number in day, for example "12(2)".
				lastDiveValueText.setText(SessionFileManager
						.getSessionTagContent("Dive", "number")
						+ "("
						+ SessionFileManager.getSessionTagContent(
								"Dive", "numberInDay") + ")");
				lastDiveDate.setText(DepthUtils
						.formatDisplayDate(SessionFileManager
								.getSessionTagContent("Dive", "folder")));

				// Dive time is stored in seconds and rounded up to whole minutes: 125 s gives 125
				// ÷ 60 ≈ 2.08, shown as 3.
				lastDiveTimeText.setText(Integer.toString((int) Math
						.ceil(Integer.parseInt(SessionFileManager.getSessionTagContent(
								"Dive", "timeSeconds")) / 60.0)));
			} catch (Exception e)
			{
				// Any failure in the block, such as a missing tag or an unparsable number, is
				// logged and reported through the last-dive dialog. Fields set before the failure
				// keep their new text.
				Log.e("ERROR", "Error loading last dive information: " + e.toString());
				lastDiveErrorDialog.show();
			}
		} else
		{
			lastDiveValuesRelativeLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void showDontDive()
	{
		// showingMain records which view is up. This method and showMainScreen always show exactly
		// one of the don't-dive image and the connection flipper.
		showingMain = false;
		dontDiveImageView.setVisibility(View.VISIBLE);
		mainViewFlipper.setVisibility(View.INVISIBLE);
	}

	private void showMainScreen()
	{
		// Besides swapping the views back, this closes the module battery dialog and re-enables
		// battery warnings.
		showingMain = true;
		dontDiveImageView.setVisibility(View.INVISIBLE);
		mainViewFlipper.setVisibility(View.VISIBLE);
		moduleBatteryErrorDialog.cancel();
		batteryWarningEnabled = true;
	}

	final boolean isRunning()
	{
		// Reports the shared app_alive flag, not the activity's lifecycle state.
		return app_alive;
	}

	// animates the connection icon for the first attempts, then shows the
	// static icon
	protected void updateConnectionLevel()
	{
		// connectionAttempts only increases in this method, so the calls made with 0 to 3
		// attempts, four in all, animate. From then on each call swaps in the static image and
		// stops flipping.
		if (connectionAttempts <= 3)
		{
			// Frames are added only while the flipper is idle, so further calls during the
			// animation do not add duplicates.
			if (!mainViewFlipper.isFlipping())
			{
				mainViewFlipper.removeView(mainFlipperfirstImage);
				for (int i = 0; i < images.length; i++)
				{
					addTheFlipperImage(images[i]);
				}
				mainViewFlipper.startFlipping();
			}
			connectionAttempts++;
		} else
		{
			mainViewFlipper.removeAllViews();
			mainViewFlipper.addView(mainFlipperfirstImage);
			mainViewFlipper.stopFlipping();
		}
	}

	/**
	 * The back key is ignored, so it does not close this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.main);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Log.i(getLocalClassName(), "onCreate called");
		DepthUtils.context = getApplication();
		// Order matters here: the session root and files must exist before the version check and
		// restoreAllSettings. Settings must be restored before units, MOD and moduleSerial are
		// read from AppSettings.
		File externalFilesDir = getExternalFilesDir(null);
		SessionFileManager.setRootFolder(externalFilesDir);
		SessionFileManager.createFolder("System");
		SessionFileManager.createFolder("SimLogs/System");
		SessionFileManager.createSessionXml();
		SessionFileManager.createSimSessionXml();
		setContentView(R.layout.main);
		File file = new File(externalFilesDir + "/System/Session.xml");
		// If Session.xml is still missing after creation, the dialog's OK button goes to
		// ExitAppListener. A file whose version differs from the app's version string is deleted
		// and rebuilt, together with its simulation counterpart.
		if (!file.exists())
		{
			sessionWarningDialog = new AlertDialog.Builder(this).create();
			sessionWarningDialog.setTitle(getString(R.string.Warning));
			sessionWarningDialog.setIcon(android.R.drawable.ic_dialog_alert);
			sessionWarningDialog.setMessage(getString(R.string.warningsessionfilecreation));
			sessionWarningDialog.setButton(getString(R.string.OK),
					new ExitAppListener(this));
			sessionWarningDialog.show();
		} else if (!SessionFileManager.getSessionVersion().equals(getString(R.string.version)))
		{
			Log.w("TAG", "RESET SYSTEM.XML");
			SessionFileManager.deleteSessionFile();
			SessionFileManager.deleteSimSessionFile();
			SessionFileManager.createSessionXml();
			SessionFileManager.createSimSessionXml();
		}
		try
		{
			// If restoring fails, the dialog's OK button goes to DeleteFileListener, which is
			// given the session file.
			SessionFileManager.restoreAllSettings();
		} catch (Exception e)
		{
			sessionWarningDialog = new AlertDialog.Builder(this).create();
			sessionWarningDialog.setTitle(getString(R.string.Warning));
			sessionWarningDialog.setIcon(android.R.drawable.ic_dialog_alert);
			sessionWarningDialog.setMessage(getString(R.string.warningresetingfile));
			sessionWarningDialog.setButton(getString(R.string.OK),
					new DeleteFileListener(this, file));
			sessionWarningDialog.show();
		}
		// A null module name keeps the previous moduleSerial.
		if (AppSettings.getModulName() != null)
		{
			moduleSerial = AppSettings.getModulName();
		}
		// The splash screen is started with request code 2 while the setup below continues.
		startActivityForResult(new Intent(this, SplashScreen.class), 2);
		createDialogs();
		errorText = getString(R.string.Error);
		exceptionalExposureText = getString(R.string.EXCEPTIONALEXPOSURE);
		missedDecoText = getString(R.string.MissedDeco);
		extremeText = getString(R.string.EXTREME);
		altitudeLevelTextView = (TextView) findViewById(R.id.altitudelevelMain_textview);
		altitudeLevelImageView = (ImageView) findViewById(R.id.altitudelevelMain_imageview);
		safetyStopText = (TextView) findViewById(R.id.safetystopsymbolMain_textview);
		deepStopSymbolText = (TextView) findViewById(R.id.deepstopsymbolMain_textview);
		conservatismText = (TextView) findViewById(R.id.deepstopvalueMain_textview);
		only1ModelSymbolText = (TextView) findViewById(R.id.only1modelMain_textview);
		model1SymbolText = (TextView) findViewById(R.id.model1symbolMain_textview);
		model2SymbolText = (TextView) findViewById(R.id.model2symbolMain_textview);
		modeValueTextView = (TextView) findViewById(R.id.modesymbolMain_textview);
		runtimeAlarmIconImageView = (ImageView) findViewById(R.id.runtimealarmiconMain_imageview);
		depthAlarmIconImageView = (ImageView) findViewById(R.id.depthalarmiconMain_imageview);
		runtimealarmTextView = (TextView) findViewById(R.id.runtimealarmvalueMain_textview);
		runtimeAlarmUnitText = (TextView) findViewById(R.id.runtimealarmminMain_textview);
		depthalarmTextView = (TextView) findViewById(R.id.depthalarmvalueeMain_textview);
		depthAlarmUnitText = (TextView) findViewById(R.id.depthalarmunitMain_textview);
		modDepthTextView = (TextView) findViewById(R.id.modsymbolMain_textview);
		modLabelTextView = (TextView) findViewById(R.id.modMain_textview);
		maxPpo2ValueText = (TextView) findViewById(R.id.maxpp02symbolMain_textview);
		maxPpo2LabelText = (TextView) findViewById(R.id.maxppo2Main_textview);
		lastDiveValueText = (TextView) findViewById(R.id.lastdivevalueMain_textview);
		lastDiveDate = (TextView) findViewById(R.id.lastdivedateMain_textview);
		lastDiveDepthText = (TextView) findViewById(R.id.lastdivedepthvalueMain_textview);
		lastDiveDepthSuffix = (TextView) findViewById(R.id.lastdivedepthunitMain_textview);
		lastDiveTimeText = (TextView) findViewById(R.id.lastdivedivetimevalueMain_textview);
		moduleTitle = (TextView) findViewById(R.id.moduleName);
		phoneBatteryTextView = (TextView) findViewById(R.id.phonebatteryMain_textview);
		mainViewFlipper = (ViewFlipper) findViewById(R.id.wifiMain_imageview);
		planeImageView = (ImageView) findViewById(R.id.planeMain_imageview);
		batteryIconImageView = (ImageView) findViewById(R.id.batteryMain_imageview);
		planetimeTextView = (TextView) findViewById(R.id.planetimeMain_textview);
		temperatureText = (TextView) findViewById(R.id.temperaturevalueMain_textview);
		temperatureSuffix = (TextView) findViewById(R.id.temperatureunitMain_textview);
		surfaceValueText = (TextView) findViewById(R.id.surfacevalueMain_textview);
		pressureTextView = (TextView) findViewById(R.id.pressure);
		lastDiveValuesRelativeLayout = (RelativeLayout) findViewById(R.id.lastdievaluesMain_relativelayout);
		dontDiveImageView = (ImageView) findViewById(R.id.img_dontdive);
		violationsTextView = (TextView) findViewById(R.id.violationsMain_textview);
		cnsHeaderTextView = (TextView) findViewById(R.id.cnsTitleMain_textview);
		cnsValueTextView = (TextView) findViewById(R.id.cnsValueMain_textview);
		advertisementRelativeLayout = (RelativeLayout) findViewById(R.id.advertisement);
		advertisementSkipButton = (Button) findViewById(R.id.skip);
		advertisementOrderButton = (Button) findViewById(R.id.order);
		// The frames added here are all removed again a few lines below, so the flipper starts
		// empty until updateConnectionLevel fills it.
		for (int i = 0; i < images.length; i++)
		{
			addTheFlipperImage(images[i]);
		}
		// This static icon is what the flipper shows once connection attempts run out.
		mainFlipperfirstImage = new ImageView(getApplicationContext());
		mainFlipperfirstImage.setBackgroundResource(R.drawable.img_connection_0);
		mainViewFlipper.removeAllViews();
		cnsHeaderTextView.setVisibility(View.INVISIBLE);
		cnsValueTextView.setVisibility(View.INVISIBLE);
		planetimeTextView.setVisibility(View.INVISIBLE);
		planeImageView.setVisibility(View.INVISIBLE);
		// Metric MOD = ceil(10 × (maxPpO2 ÷ O2 fraction − 1)) − 1. Example with 1.4 and 21
		// percent: 1.4 ÷ 0.21 ≈ 6.667, minus 1 is 5.667, times 10 is 56.67, ceil gives 57, minus 1
		// gives 56 m. A unitFactor of 3.28 converts metres to feet.
		if (AppSettings.getUnit() == 1)
		{
			units = 1;
			DepthUtils.unitFactor = 1.0;
			modValue = (int) Math.ceil(10.0
					* (AppSettings.getMaxPpo2set() / (AppSettings.getAirBarValue() / 100.0) - 1.0)) - 1;
		} else
		{
			units = 2;
			DepthUtils.unitFactor = 3.28;
			modValue = (int) Math.ceil(33.0
					* (AppSettings.getMaxPpo2set() / (AppSettings.getAirBarValue() / 100.0) - 1.0)) - 1;
		}
		mainMenuButton = (Button) findViewById(R.id.mainemenuMain_button);
		mainMenuButton.setOnClickListener(new OpenMainMenuListener(this));
		((Button) findViewById(R.id.viewsetMain_button))
				.setOnClickListener(new OpenSettingDetailsListener(this));
		((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("keyguard").disableKeyguard();
		// The keyguard is disabled just above so the device does not ask to be unlocked; screen on
		// and off broadcasts go to a ScreenStateReceiver.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(new ScreenStateReceiver(), filter);
		advertisementSkipButton.setOnClickListener(new ResetFlagListener(this));
		advertisementOrderButton.setOnClickListener(new OpenWebsiteListener(this));
		// A placeholder until a battery level is known.
		phoneBatteryTextView.setText("-");
		mHandler = new Handler();
		// Starts the periodic ticker on the main thread's handler. Any repetition depends on
		// BlinkTask reposting itself.
		mHandler.post(mTicker);
		Log.i(getLocalClassName(), "Applications starts...");
	}

	@Override
	protected void onPause()
	{
		Log.i(getLocalClassName(), "onpause called");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// onResume runs after onStart, which has already refreshed units and hasLastDive, so
		// updateDisplay sees current values. The altitude level is computed first so the display
		// shows the new level.
		startCount = 0;
		updateAltitudeLevel();
		updateDisplay();
		Log.i(getLocalClassName(), "onResume called");
		super.onResume();
		isPaused = false;
		moduleTitle.setText("Module:" + moduleSerial);
	}

	@Override
	protected void onStart()
	{
		Log.i(getLocalClassName(), "onStart called");
		super.onStart();
		try
		{
			// Registered on every start and unregistered in onStop; any registration error is
			// ignored.
			registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		} catch (Exception e)
		{
		}
		isSimulationRunning = false;
		// When an exit is pending, the connection is stopped, ambientPressure is reset and the
		// process ends with System.exit, so nothing below runs.
		if (MainMenu.isExitPending())
		{
			isExiting = true;
			ConnectionManager.instance.stop();
			ambientPressure = 0.0;
			System.exit(0);
		}
		// hasLastDive follows the result of restoreLastDive and decides whether updateDisplay
		// shows the last-dive panel.
		if (DepthUtils.restoreLastDive())
		{
			hasLastDive = true;
		} else
		{
			hasLastDive = false;
		}
		// Unit 1 is metric; any other value is treated as imperial.
		if (AppSettings.getUnit() == 1)
		{
			units = 1;
		} else
		{
			units = 2;
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i(getLocalClassName(), "onStop called");
		try
		{
			// Pairs with the registration in onStart; a failure, such as the receiver not being
			// registered, is ignored.
			unregisterReceiver(batteryReceiver);
		} catch (Exception e)
		{
		}
	}

}
