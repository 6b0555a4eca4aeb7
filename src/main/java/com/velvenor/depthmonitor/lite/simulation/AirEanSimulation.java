/*
 * Runs an interactive dive simulation screen. Vertical drags change a simulated depth, and the
 * screen shows depth, speed, time, ppO2, CNS and the state of one or two decompression models,
 * including safety stops, deep stops, ceilings and violations. onScroll moves depth and
 * pressureMbar. The package-visible update methods (refreshDisplay, updateNoDecoTime or
 * updateDecoDisplay, updateSpeed, updateAlarms, flashLowBattery) read those values and redraw the
 * panels; none of them is called from inside this class, and onCreate posts tickTask on a Handler
 * as its last step. Static fields such as mode, newDive, maxDepth and the stop flags outlive a
 * single activity instance. finishDive writes model state, CNS and depth totals to the session
 * record before closing. mode holds the model lock state: 0 runs both models, 1 or 2 leaves that
 * numbered model out, and 3 follows a dive-ending violation.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.velvenor.depthmonitor.lite.Alarms;
import com.velvenor.depthmonitor.lite.DiveProfileChart;
import com.velvenor.depthmonitor.lite.IntHolder;
import com.velvenor.depthmonitor.lite.R;
import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DataException;
import com.velvenor.depthmonitor.lite.decompression.DecoModel;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.DiveCounters;
import com.velvenor.depthmonitor.lite.decompression.ProfileSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

public class AirEanSimulation extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Static, so a model built by initDecoModels for a new dive is reused when the activity is
	 * created again with newDive false, which skips initDecoModels.
	 */
	private static DecoModel decoModel1;
	private static DecoModel decoModel2;
	public static ProfileSettings diveLogger;
	/**
	 * While true, onCreate starts a fresh dive. finishDive sets it to false, so the next onCreate
	 * resumes from the saved time and keeps the existing models.
	 */
	public static boolean newDive = true;
	/**
	 * Dive clock read by refreshDisplay and updateAlarms. finishDive rounds it up to whole minutes
	 * when any seconds are left over.
	 */
	public static int elapsedMinutes = 0;
	public static int elapsedSeconds = 0;
	public static String surfaceLog;
	/**
	 * Kept in metres whatever the display unit. The metric scroll path stores it rounded down, and
	 * finishDive, the stop logic and the stop hints all read it.
	 */
	static double maxDepth = 0;
	public static DecimalFormat depthFormat = new DecimalFormat("#.#");
	private static double nitrogenFraction = 0;
	/**
	 * At or above this ppO2, refreshDisplay shows the max-ppO2 image and makes the value blink.
	 */
	private static double ppO2Limit;
	public static int mode;
	/**
	 * Set when a stop is completed or given up, or when a deco schedule makes it redundant.
	 * Cleared again when the diver goes deep enough to re-arm the stop.
	 */
	public static boolean deepStopDone;
	public static boolean safetyStopDone;
	/**
	 * True while the diver is above a ceiling row and its countdown is running. While it is true,
	 * both model updates pass zero elapsed seconds. showViolation clears it.
	 */
	public static boolean ceilingActive = false;
	/**
	 * While true, neither stop handler starts a new stop.
	 */
	public static boolean stopPending = false;
	public static boolean safetyStopActive = false;
	public static boolean deepStopActive = false;
	/**
	 * Set by updateDecoSchedule when the schedule has enough stops. While set, refreshDisplay
	 * skips that stop handler until the diver comes up above 9 m.
	 */
	private static boolean safetyReached = false;
	private static boolean deepReached = false;
	/**
	 * Once set, going deeper no longer re-arms the deep stop. Only a new dive in onCreate clears
	 * it.
	 */
	private static boolean deepStopFinished = false;
	/**
	 * Simulation speed multiplier. onCreate sets it from the session's timeInterval, and every
	 * countdown and the CNS increment are scaled by it.
	 */
	public static int timeFactor = 1;
	/**
	 * Depth alarm limit in display terms, filled in onCreate from the settings through
	 * Alarms.toDisplayDepth.
	 */
	public static int alarmLevel = 0;
	private static int sessionCounter = 0;
	
	private RelativeLayout ceilingInfoPanel;
	RelativeLayout decoModelPanel1, decoModelPanel2;
	RelativeLayout twoDecoSumPanel;
	private RelativeLayout dualCeilingPanel1, dualCeilingPanel2;
	private RelativeLayout dualNoDecoPanel1, dualNoDecoPanel2;
	private RelativeLayout permanentViolationPanel;
	private RelativeLayout modelViolatedPanel1, modelViolatedPanel2;
	private RelativeLayout mainLayout;
	private RelativeLayout stopsPanel;
	private TextView msSpeedValue, currentDepthValue, speedValue;
	private TextView currentDepthUnit, temperatureValue, temperatureUnit;
	TextView minuteValue, secondValue;
	private TextView maxDepthValue, maxDepthLabel;
	TextView phoneBatteryLabel;
	private TextView noDecoTimeValue, noDecoTime1Value, noDecoTime2Value,
			noDecoLabel, ceilingTime1,
			ceilingTime2, ceilingMeter2, ceilingTime3,
			ceilingMeter3, ceilingText, minuteLabel2, dualNoDecoValue1,
			dualNoDecoValue2, dualDecoTitle1, dualDecoTitle2, separatorLine1,
			separatorLine2, modValueSymbol, decoModelText0, decoModelText1,
			decoModelText2, modelTypeText1, modelTypeText2, dualCeiling1Time1,
			dualCeiling1Time2, dualCeiling1Meter2,
			dualCeiling1Time3, dualCeiling1Meter3, dualCeiling1Separator1,
			dualCeiling1Separator2, dualCeiling2Time1,
			dualCeiling2Time2, dualCeiling2Meter2, dualCeiling2Time3,
			dualCeiling2Meter3, dualCeiling2Separator1, dualCeiling2Separator2,
			ceilingSign1, ceilingSign2, ceilingSign3, dualCeiling1Sign1,
			dualCeiling1Sign2, dualCeiling1Sign3, dualCeiling2Sign1,
			dualCeiling2Sign2, dualCeiling2Sign3, modelLockText1,
			modelLockText2, violatedText1, violatedText2, violationLine1Text,
			violationLine2Text, stopTitle, stopMeter, stopMinutes, stopSeconds,
			stopSign;
	TextView ceilingMeter1, dualCeiling1Meter1, dualCeiling2Meter1;
	private TextView cnsValue, cnsLabel, ppO2Title, ppO2Value,
			deepSafetyTrigger, lowPdaBatteryLabel;
	private ImageView batteryImage,modelSign1, modelSign2;
	private ImageView cnsImage, maxPpoImage, violationArrowImage;
	private ViewFlipper wifiFlipper;
	LinearLayout graphLayout;
	/**
	 * True from the end of onCreate until finishDive. onStop and onKeyDown check it so the same
	 * dive is not saved twice.
	 */
	boolean sessionActive;
	Handler handler;
	private GestureDetector gestureDetector;
	/**
	 * 1000 at the surface plus 100 per metre, written by onScroll. refreshDisplay derives ppO2
	 * from its difference to pressureOffset.
	 */
	double pressureMbar;
	RelativeLayout adLayout;
	private Button orderButton, skipButton;
	int metricUnits;
	DiveProfileChart depthGraph;
	private DigitalClock digitalClock;
	double depth;
	private AlertDialog startErrorDialog;
	private AlertDialog modelErrorDialog;
	private double unitScale;

	/**
	 * Dive time in seconds. When resuming, onCreate splits it into minutes and seconds, and
	 * finishDive stores it in the record.
	 */
	int savedDiveTime = 0;
	private boolean minuteAlarmToggle = false;
	private boolean maxDepthAlarmToggle = false;
	private double previousDepth = 0;
	/**
	 * Added up only by finishDive. It starts at 0 for each activity instance.
	 */
	private double cumulativeDepth = 0;
	private double scrollSpeed = 0;
	/**
	 * Newest entry first. Each entry is the per-call depth change previousDepth minus depth, and
	 * computeSpeed keeps at most six.
	 */
	private LinkedList depthSamples = new LinkedList();
	/**
	 * Scratch copy of depthSamples used by averageRate, so a trial move never changes the samples
	 * behind the displayed speed.
	 */
	private LinkedList recentSamples = new LinkedList();
	/**
	 * Running CNS value that refreshDisplay shows as a whole number. onCreate loads it from the
	 * session and finishDive saves it.
	 */
	private double cnsClock = 0;
	private double timeStep = 0.016666667;
	public int noDecoTimeGas1 = 0;
	public int noDecoTimeGas2 = 0;
	public int singleGasTimeLimit = 30;
	public int dualGasTimeLimit = 180;
	double depthOffset = 0;
	boolean dualModels = false;
	public boolean calcError = false;
	public boolean maxDepthReached = false;
	/**
	 * Each holder keeps the number of stops last drawn for its panel. updateDecoSchedule uses it
	 * to hide rows when the schedule gets shorter, and updateDeepStop uses it to place the deep
	 * stop.
	 */
	private IntHolder singleGasSchedule = new IntHolder();
	private IntHolder gas1Schedule = new IntHolder();
	private IntHolder gas2Schedule = new IntHolder();
	/**
	 * Seconds left before a ceiling breach becomes a violation. One value is shared by every
	 * ceiling row and by both models.
	 */
	private double ceilingCountdown = 0;
	/**
	 * Seconds left on the stop now shown. Safety and deep stops share this timer and the stops
	 * panel.
	 */
	private double stopRemaining = 0;
	/**
	 * Deep-stop depth in metres. It is 0 until updateDeepStop first sets it, and refreshDisplay
	 * shows no deep-stop hint while it is 0.
	 */
	private int stopDepth = 0;
	/**
	 * 0 until a handler sets it. updateSafetyStop falls back to 5 m, and updateDecoSchedule uses 6
	 * m once a deco schedule is short.
	 */
	private double safetyStopDepth = 0;
	/**
	 * Whole seconds spent in a stop's shallow grace band. The stop is given up after 30.
	 */
	public int stopSecondsCounter = 0;
	/**
	 * Every countdown here subtracts tickSeconds × timeFactor. For example, with 1 s ticks at
	 * factor 10, a 3 minute stop is over after 18 calls.
	 */
	public double tickSeconds = 0;
	/**
	 * Together with ceilingShown, records which panel to show again when the stops panel closes:
	 * the two-model summary in dual mode, the ceiling panel in single mode, or the graph if
	 * neither was showing.
	 */
	public boolean dualDecoShown = false;
	public boolean ceilingWarned = false;
	public boolean stopWarned = false;
	public boolean ceilingShown = false;
	private int diveInterval = 0;
	private float scrollDelta = 0;
	int batteryLevel = 0;
	/**
	 * Set only by showViolation. It switches updateAlarms, updateSpeed and flashLowBattery to
	 * their ended-dive colors.
	 */
	private boolean diveEnded = false;
	/**
	 * Surface pressure baseline matching the 1000 that onScroll adds depth to.
	 */
	private double pressureOffset = 1000;
	private Runnable tickTask = new ClockTickTask(this);
	private BroadcastReceiver batteryReceiver = new AirEanBatteryReceiver(this);

	// CNS clock increment per time step for the given ppO2
	private double cnsRate(double ppo2) {
		// Rounds ppO2 up to one decimal before the lookup. So 0.96 becomes 1.0 and returns
		// 0.005555556, and 0.51 becomes 0.6. Anything that rounds to 0.5 or less matches no branch
		// and returns 0, and above 1.6 the rate comes from three wider bands. refreshDisplay
		// multiplies the result by timeFactor and adds it to cnsClock.
		double roundedPpo2 = Math.ceil(ppo2 * 10) / 10;
		if (roundedPpo2 == 0.6)
			return 0.002314815;
		else if (roundedPpo2 == 0.7)
			return 0.002923977;
		else if (roundedPpo2 == 0.8)
			return 0.003703704;
		else if (roundedPpo2 == 0.9)
			return 0.004629630;
		else if (roundedPpo2 == 1)
			return 0.005555556;
		else if (roundedPpo2 == 1.1)
			return 0.006944444;
		else if (roundedPpo2 == 1.2)
			return 0.007936508;
		else if (roundedPpo2 == 1.3)
			return 0.009259259;
		else if (roundedPpo2 == 1.4)
			return 0.011111111;
		else if (roundedPpo2 == 1.5)
			return 0.013888889;
		else if (roundedPpo2 == 1.6)
			return 0.037037037;
		else if (roundedPpo2 > 1.6 && roundedPpo2 <= 2)
			return 0.068;
		else if (roundedPpo2 > 2 && roundedPpo2 <= 2.5)
			return 0.14;
		else if (roundedPpo2 > 2.5)
			return 0.35;
		return 0;
	}

	/**
	 * Chooses which model's schedule gets the ceiling check when both models have a ceiling: 1
	 * means model 1 and 2 means model 2. A null schedule loses, and otherwise the longer schedule,
	 * meaning more stops, wins. With equal lengths, the larger first entry (the deepest stop's
	 * time) wins, and a tie there goes to model 2. mode 2 forces 1 when schedule 1 is shorter or
	 * the lengths tie. Example: lengths 3 and 2 in mode 0 give 1.
	 */
	private int compareSchedules(double[] gas1, double[] gas2) {
		if (gas1 != null) {
			if (gas2 == null) {
				return 1;
			} else if (gas1.length < gas2.length) {
				if (mode == 2) {
					return 1;
				} else {
					return 2;
				}
			} else {
				if (gas1.length > gas2.length) {
					if (mode != 1) {
						return 1;
					} else {
						return 1;
					}
				} else {
					if (gas1.length == gas2.length) {
						if (gas1[0] > gas2[0]) {
							if (mode != 1) {
								return 1;
							} else {
								return 2;
							}
						} else {
							if (mode == 2) {
								return 1;
							} else {
								return 2;
							}
						}
					} else {
						return 1;
					}
				}
			}
		}
		return 2;
	}

	/**
	 * Deep-stop state machine. refreshDisplay runs it while deepReached is false and deep stops
	 * are enabled. When inactive, it starts a stop once the diver is within 1 m either side of
	 * stopDepth, with the stop length set by the rounded max depth. When active, it counts the
	 * shared stopRemaining down, pauses or cancels the stop if the diver goes deeper, and ends the
	 * stop as done when the time runs out or the diver rises too far. u_factor converts the label
	 * to feet.
	 */
	private void updateDeepStop(double roundedMaxDepth, double u_factor, int timeFactor) {
		if (!deepStopActive) {
			// Going more than 5 m below a stop that is not finished re-arms it. A diver who
			// descends again then gets a new deep stop on the next ascent.
			if (this.depth > stopDepth + 5 && !deepStopFinished) {
				deepStopDone = false;
			}
			if (!deepStopDone) {
				// The test uses the stopDepth left by an earlier call, because the value is
				// recomputed below only after these checks. Over 30 m the stop lasts two minutes
				// at the computed depth. Over 25 m it lasts two minutes, and over 20 m one minute,
				// and both of those are labelled 15 m.
				if (!stopPending && roundedMaxDepth > 30 && this.depth > stopDepth - 1
						&& this.depth < stopDepth + 1) {
					deepStopActive = true;
					graphLayout.setVisibility(View.INVISIBLE);
					stopsPanel.setVisibility(View.VISIBLE);
					stopTitle.setText(getString(R.string.DeepStop));
					if (unitScale == 1) {
						// In metres stopDepth is shown as it is. In feet it is multiplied by
						// u_factor and truncated, so 20 m reads 65 ft.
						stopMeter.setText(String.format(Locale.US, "%d m", stopDepth));
					} else
						stopMeter.setText(String.format(Locale.US, "%d ft", (int) (stopDepth * u_factor)));
					stopMinutes.setText("2");
					stopSeconds.setText("00");
					stopRemaining = 120;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.INVISIBLE);
							decoModelPanel2.setVisibility(View.VISIBLE);
							noDecoLabel.setVisibility(View.VISIBLE);
						}
					} else {
						ceilingInfoPanel.setVisibility(View.INVISIBLE);
					}
				} else if (!stopPending && roundedMaxDepth > 25 && this.depth > stopDepth - 1
						&& this.depth < stopDepth + 1) {
					deepStopActive = true;
					graphLayout.setVisibility(View.INVISIBLE);
					stopsPanel.setVisibility(View.VISIBLE);
					stopTitle.setText(getString(R.string.DeepStop));
					if (unitScale == 1)
						stopMeter.setText("15 m");
					else
						stopMeter.setText("50 ft");
					stopMinutes.setText("2");
					stopSeconds.setText("00");
					stopRemaining = 120;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.INVISIBLE);
							decoModelPanel2.setVisibility(View.VISIBLE);
							ceilingInfoPanel.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.VISIBLE);
						}
					} else {
						ceilingInfoPanel.setVisibility(View.INVISIBLE);
					}
				} else
				if (!stopPending && roundedMaxDepth > 20
						&& this.depth > stopDepth - 1 && this.depth < stopDepth + 1)
				{
					deepStopActive = true;
					graphLayout.setVisibility(View.INVISIBLE);
					stopsPanel.setVisibility(View.VISIBLE);
					stopTitle.setText(getString(R.string.DeepStop));
					if (unitScale == 1)
						stopMeter.setText("15 m");
					else
						stopMeter.setText("50 ft");
					stopMinutes.setText("1");
					stopSeconds.setText("00");
					stopRemaining = 60;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.INVISIBLE);
							decoModelPanel2.setVisibility(View.VISIBLE);
							ceilingInfoPanel.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.VISIBLE);
						}
					} else {
						ceilingInfoPanel.setVisibility(View.INVISIBLE);
					}
				}
				// For dives over 30 m the stop lies halfway between the rounded max depth and the
				// stop count times 3 m, truncated. Example: max 40 m with no stops gives 20 m, and
				// with two stops (40 + 6) / 2 gives 23 m. With two models the larger count is
				// used. From 20 to 30 m the stop is fixed at 15 m.
				if (roundedMaxDepth > 30) {
					if (!dualModels) {
						stopDepth = (int) ((roundedMaxDepth + (singleGasSchedule
								.getValue() * 3)) / 2);
					} else {
						if (gas1Schedule.getValue() >= gas2Schedule.getValue()) {
							stopDepth = (int) ((roundedMaxDepth + (gas1Schedule.getValue() * 3)) / 2);
						} else {
							stopDepth = (int) ((roundedMaxDepth + (gas2Schedule.getValue() * 3)) / 2);
						}
					}
				} else if (roundedMaxDepth > 25) {
					stopDepth = 15;
				} else if (roundedMaxDepth > 20) {
					stopDepth = 15;
				}
			}
		} else {
			stopsPanel.setVisibility(View.VISIBLE);
			graphLayout.setVisibility(View.INVISIBLE);
			if (dualModels) {
				if (twoDecoSumPanel.isShown()) {
					twoDecoSumPanel.setVisibility(View.INVISIBLE);
					decoModelPanel2.setVisibility(View.VISIBLE);
					noDecoLabel.setVisibility(View.VISIBLE);
				}
			} else {
				ceilingInfoPanel.setVisibility(View.INVISIBLE);
			}
			// Holding band, from 2 m shallower to 0.2 m deeper than the stop. For a 20 m stop that
			// is just over 18 m to 20.2 m. The timer runs and stopSecondsCounter resets, so any
			// time already spent in the grace band starts over.
			if (this.depth > stopDepth - 2 && this.depth <= stopDepth + 0.2
					&& stopRemaining > 0) {
				stopSecondsCounter = 0;
				// tickSeconds, the real time since the previous tick, scales how much time passes
				// per call.
				stopRemaining -= (tickSeconds * AirEanSimulation.timeFactor);
				if (stopRemaining < 0) {
					stopRemaining = 0;
				}
				updateStopTimer(stopRemaining);
				stopSign.setTextColor(Color.YELLOW);
				stopMinutes.setTextColor(Color.YELLOW);
				stopSeconds.setTextColor(Color.YELLOW);
				stopSign.setVisibility(View.VISIBLE);
				stopMeter.setVisibility(View.VISIBLE);
			} else if (stopRemaining > 0 && this.depth <= stopDepth + 1
					&& this.depth > stopDepth + 0.2) {
				stopRemaining -= (tickSeconds * AirEanSimulation.timeFactor);
				if (stopRemaining < 0) {
					stopRemaining = 0;
				}
				toggleTextBlack(stopSign);
				updateStopTimer(stopRemaining);
				stopSign.setVisibility(View.VISIBLE);
				stopMeter.setVisibility(View.VISIBLE);
			} else {
				// Between 1 and 5 m too deep the timer pauses, the stop stays active and
				// stopPending is cleared.
				if (this.depth > stopDepth + 1 && this.depth <= stopDepth + 5) {
					stopSign.setTextColor(Color.YELLOW);
					stopMeter.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					stopPending = false;
				} else if (this.depth > stopDepth + 5) {
					stopSign.setTextColor(Color.YELLOW);
					stopMeter.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					deepStopActive = false;
					stopPending = false;
					stopsPanel.setVisibility(View.INVISIBLE);
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.VISIBLE);
							decoModelPanel2.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.INVISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (ceilingShown) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					}
				} else if (stopRemaining == 0) {
					stopSign.setTextColor(Color.YELLOW);
					stopMinutes.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					stopsPanel.setVisibility(View.INVISIBLE);
					deepStopDone = true;
					deepStopActive = false;
					deepStopFinished = true;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.VISIBLE);
							decoModelPanel2.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.INVISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (ceilingShown) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					}
				} else if (this.depth > stopDepth - 3
						&& this.depth <= stopDepth - 2) {
					stopSecondsCounter += (tickSeconds * timeFactor);
					if (stopSecondsCounter < 30) {
						toggleTextColor(stopMinutes);
						toggleTextColor(stopSeconds);
						toggleTextColor(stopSign);
						stopSign.setVisibility(View.VISIBLE);
						stopMeter.setVisibility(View.VISIBLE);
					} else {
						deepStopFinished = true;
						stopsPanel.setVisibility(View.INVISIBLE);
						stopMinutes.setTextColor(Color.YELLOW);
						stopSeconds.setTextColor(Color.YELLOW);
						stopSign.setTextColor(Color.YELLOW);
						deepStopDone = true;
						deepStopActive = false;
						if (dualModels) {
							if (dualDecoShown) {
								twoDecoSumPanel.setVisibility(View.VISIBLE);
								decoModelPanel2.setVisibility(View.INVISIBLE);
								noDecoLabel.setVisibility(View.INVISIBLE);
							} else {
								graphLayout.setVisibility(View.VISIBLE);
							}
						} else {
							if (ceilingShown) {
								ceilingInfoPanel.setVisibility(View.VISIBLE);
							} else {
								graphLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				} else if (this.depth <= stopDepth - 3) {
					deepStopFinished = true;
					stopsPanel.setVisibility(View.INVISIBLE);
					stopMinutes.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					stopSign.setTextColor(Color.YELLOW);
					deepStopDone = true;
					deepStopActive = false;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.VISIBLE);
							decoModelPanel2.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.INVISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (ceilingShown) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Greys out one model with the Locked text: model 1 for mode 1, model 2 for any other value.
	 * resetCeilingPanels runs first so no single-model ceiling rows stay on screen. Only onCreate
	 * calls it, when DiveCounters reports exactly one locked model.
	 */
	private void setMode(int modeSet) {
		mode = modeSet;
		resetCeilingPanels();
		if (modeSet == 1) {
			modelSign1.setVisibility(View.INVISIBLE);
			noDecoTime1Value.setVisibility(View.INVISIBLE);
			modelLockText1.setVisibility(View.VISIBLE);
			modelLockText1.setBackgroundColor(Color.GRAY);
			modelLockText1.setTextColor(Color.WHITE);
			modelLockText1.setText(getString(R.string.Locked));
			violatedText1.setBackgroundColor(Color.GRAY);
			violatedText1.setTextColor(Color.WHITE);
			violatedText1.setText(getString(R.string.Locked));
			modelViolatedPanel1.setVisibility(View.VISIBLE);
			modelViolatedPanel1.setVisibility(View.VISIBLE);
		} else {
			modelSign2.setVisibility(View.INVISIBLE);
			noDecoTime2Value.setVisibility(View.INVISIBLE);
			modelLockText2.setVisibility(View.VISIBLE);
			modelLockText2.setBackgroundColor(Color.GRAY);
			modelLockText2.setTextColor(Color.WHITE);
			modelLockText2.setText(getString(R.string.Locked));
			violatedText2.setBackgroundColor(Color.GRAY);
			violatedText2.setTextColor(Color.WHITE);
			violatedText2.setText(getString(R.string.Locked));
			modelViolatedPanel2.setVisibility(View.VISIBLE);
			noDecoLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Marks the model with the shorter no-deco time. For example, 12 and 20 minutes mark model 1,
	 * and a tie also marks model 1. A lock overrides the times: mode 1 always marks model 2, and
	 * mode 2 always marks model 1.
	 */
	private void updateModelSign(int time1, int time2) {
		if (time1 > time2) {
			modelSign1.setVisibility(View.INVISIBLE);
			modelSign2.setVisibility(View.VISIBLE);
		} else {
			modelSign1.setVisibility(View.VISIBLE);
			modelSign2.setVisibility(View.INVISIBLE);
		}
		if (mode == 1) {
			modelSign1.setVisibility(View.INVISIBLE);
			modelSign2.setVisibility(View.VISIBLE);
		} else if (mode == 2) {
			modelSign1.setVisibility(View.VISIBLE);
			modelSign2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Ceiling check for one stop row. Between low and high the stop is being held, so the
	 * countdown reloads: 30 seconds for a single model in mode 0 of a two-model setup, otherwise
	 * 180. At or above low, the countdown runs down by tickSeconds * timeFactor each call. If time
	 * runs out while just above the stop, or the diver goes well above it, the model, or the whole
	 * dive, is marked violated.
	 */
	private void updateCeilingStop(int low, int high, TextView ceilingSign,
			TextView ceilingMeter, TextView ceilingTime, int gasNumber) {
		// Example: the 3 m row passes low 2 and high 4, so any depth strictly between 2 and 4 m
		// reloads the countdown and clears ceilingActive and the red row backgrounds.
		if (this.depth > low && this.depth < high) {
			ceilingActive = false;
			if (dualModels) {
				if (mode == 0) {
					ceilingCountdown = singleGasTimeLimit;
				} else {
					ceilingCountdown = dualGasTimeLimit;
				}
			} else {
				ceilingCountdown = dualGasTimeLimit;
			}
			ceilingSign.setTextColor(Color.YELLOW);
			ceilingSign.setVisibility(View.VISIBLE);
			ceilingMeter.setBackgroundColor(Color.BLACK);
			ceilingTime.setBackgroundColor(Color.BLACK);
		} else if (this.depth <= low) {
			// The shared countdown is reduced before any branch is chosen, and the same field
			// serves every row and both models.
			ceilingCountdown -= tickSeconds * timeFactor;
			if (dualModels) {
				// Both models are running. Within 1 m above the row, the countdown decides the
				// outcome. When it expires, only this model is locked, and setViolatedMode makes
				// gasNumber the new mode so the other model carries on. Rising more than 1 m above
				// the row locks this model at once with state 3.
				if (mode == 0) {
					if (this.depth > (low - 1)) {
						if (ceilingCountdown <= 0) {
							DiveCounters.setDecoViolationState(2);
							if (gasNumber == 1) {
								DiveCounters.setFirstModelLocked(1);
							} else {
								DiveCounters.setSecondModelLocked(1);
							}
							setViolatedMode(gasNumber);
							ceilingCountdown = dualGasTimeLimit;
							ceilingActive = false;
						} else {
							DiveCounters.setDecoViolationState(1);
							flashCeilingRow(ceilingSign, ceilingMeter, ceilingTime);
							ceilingActive = true;
						}
					} else {
						DiveCounters.setDecoViolationState(3);
						if (gasNumber == 1) {
							DiveCounters.setFirstModelLocked(1);
						}else{
							DiveCounters.setSecondModelLocked(1);
						}
						setViolatedMode(gasNumber);
						ceilingCountdown = dualGasTimeLimit;
						ceilingActive = false;
					}
				} else {
					if (this.depth >= (low - 2)) {
						if (ceilingCountdown <= 0) {
							DiveCounters.setDecoViolationState(5);
							DiveCounters.setFirstModelLocked(1);
							DiveCounters.setSecondModelLocked(1);
							showViolation(getString(R.string.MissedDeco), "-", "GAUGE");
							diveLogger.markMissedDeco("CM+");
							ceilingActive = false;
						} else {
							DiveCounters.setDecoViolationState(4);
							flashCeilingRow(ceilingSign, ceilingMeter, ceilingTime);
							if (gasNumber == 1) {
								// formatTime takes minutes, so the countdown in seconds is divided
								// by 60. For example, 90 s gives 1.5 and shows as 01:30.
								dualDecoTitle1.setText(formatTime(ceilingCountdown / 60));
								dualDecoTitle1.setTextColor(Color.RED);
							} else {
								dualDecoTitle2.setText(formatTime(ceilingCountdown / 60));
								dualDecoTitle2.setTextColor(Color.RED);
							}
							ceilingActive = true;
						}
					} else if (low != 2) {
						DiveCounters.setDecoViolationState(6);
						DiveCounters.setFirstModelLocked(1);
						DiveCounters.setSecondModelLocked(1);
						showViolation(getString(R.string.MissedDeco), "-", "GAUGE");
						diveLogger.markMissedDeco("CM+");
					}
				}
			} else // single deco model
			{
				if (this.depth > (low - 2)) {
					if (ceilingCountdown <= 0) {
						DiveCounters.setDecoViolationState(5);
						DiveCounters.setFirstModelLocked(1);
						showViolation(getString(R.string.MissedDeco), "-", "GAUGE");
						diveLogger.markMissedDeco("CM+");
						ceilingActive = false;
					} else {
						DiveCounters.setDecoViolationState(4);
						flashCeilingRow(ceilingSign, ceilingMeter, ceilingTime);
						ceilingText.setText(formatTime((ceilingCountdown / 60)));
						ceilingText.setTextColor(Color.RED);
						ceilingActive = true;
					}
				} else if (low != 2) {
					DiveCounters.setDecoViolationState(6);
					DiveCounters.setFirstModelLocked(1);
					showViolation(getString(R.string.MissedDeco), "-", "GAUGE");
					diveLogger.markMissedDeco("CM+");
				}
			}
		} else {
			// The diver is deeper than high, below the row. The sign blinks between black and
			// yellow, the red backgrounds are cleared, and the countdown is left unchanged.
			toggleTextBlack(ceilingSign);
			ceilingMeter.setBackgroundColor(Color.BLACK);
			ceilingTime.setBackgroundColor(Color.BLACK);
		}
	}

	/**
	 * Switches a TextView between yellow and red, so calling it once per tick makes it blink. Any
	 * color that does not compare equal to yellow becomes yellow.
	 */
	private void toggleTextColor(TextView tv) {
		if (tv.getTextColors() == ColorStateList.valueOf(Color.YELLOW)) {
			tv.setTextColor(Color.RED);
		} else {
			tv.setTextColor(Color.YELLOW);
		}
	}

	/**
	 * Gives the sign the same blink as toggleTextColor and puts a steady red background behind the
	 * row's depth and time.
	 */
	private void flashCeilingRow(TextView ceilingSign, TextView ceilingMeter, TextView ceilingtime) {
		if (ceilingSign.getTextColors() == ColorStateList.valueOf(Color.YELLOW)) {
			ceilingSign.setTextColor(Color.RED);
		} else {
			ceilingSign.setTextColor(Color.YELLOW);
		}
		ceilingMeter.setBackgroundColor(Color.RED);
		ceilingtime.setBackgroundColor(Color.RED);
	}

	/**
	 * Ends the dive for good. diveEnded switches the alarms, speed and battery flashing to their
	 * ended-dive colors. mode 3 stops the ceiling displays of updateNoDecoTime and
	 * updateDecoDisplay from drawing. Every deco panel and the graph are hidden over a red layout.
	 * title1 and title2 fill the violation panel, and a title2 containing '-' hides the arrow.
	 * yData replaces the gas label.
	 */
	private void showViolation(String title1, String title2, String yData) {
		diveEnded = true;
		diveLogger.markGaugeMode("GM+");
		ceilingActive = false;
		ceilingMeter1.setVisibility(View.INVISIBLE);
		dualCeiling1Meter1.setVisibility(View.INVISIBLE);
		dualCeiling2Meter1.setVisibility(View.INVISIBLE);
		permanentViolationPanel.setVisibility(View.VISIBLE);
		violationLine1Text.setText(title1);
		violationLine2Text.setText(title2);
		if (title2.contains("-")) {
			violationArrowImage.setVisibility(View.INVISIBLE);
		}
		mode = 3;
		mainLayout.setBackgroundColor(Color.RED);
		temperatureUnit.setBackgroundColor(Color.RED);
		currentDepthValue.setBackgroundColor(Color.RED);
		currentDepthValue.setTextColor(Color.YELLOW);
		minuteValue.setBackgroundColor(Color.RED);
		speedValue.setTextColor(Color.YELLOW);
		msSpeedValue.setTextColor(Color.YELLOW);
		temperatureValue.setBackgroundColor(Color.RED);
		digitalClock.setBackgroundColor(Color.RED);
		cnsValue.setBackgroundColor(Color.RED);
		speedValue.setBackgroundColor(Color.RED);
		msSpeedValue.setBackgroundColor(Color.RED);
		maxDepthValue.setBackgroundColor(Color.RED);
		maxDepthLabel.setBackgroundColor(Color.RED);
		decoModelPanel1.setBackgroundColor(Color.RED);
		decoModelPanel2.setBackgroundColor(Color.RED);
		graphLayout.setBackgroundColor(Color.RED);
		ceilingInfoPanel.setBackgroundColor(Color.RED);
		twoDecoSumPanel.setBackgroundColor(Color.RED);
		stopsPanel.setBackgroundColor(Color.RED);
		ceilingInfoPanel.setVisibility(View.INVISIBLE);
		decoModelPanel1.setVisibility(View.INVISIBLE);
		decoModelPanel2.setVisibility(View.INVISIBLE);
		stopsPanel.setVisibility(View.INVISIBLE);
		twoDecoSumPanel.setVisibility(View.INVISIBLE);
		graphLayout.setVisibility(View.INVISIBLE);
		noDecoLabel.setVisibility(View.INVISIBLE);
		modValueSymbol.setText(yData);
	}

	/**
	 * Draws up to three stop rows from a schedule whose index 0 holds the deepest stop's time,
	 * with higher indexes for shallower stops. It runs updateCeilingStop on the deepest row drawn,
	 * but only when isCeiling is true. scheduleLength holds the count drawn last time; if the new
	 * schedule is shorter, the row that drops off is hidden before the new count is stored. Short
	 * schedules set the safety stop to 6 m, two or more stops mark it done, and five or more mark
	 * the deep stop done.
	 */
	private void updateDecoSchedule(boolean isCeiling, double[] schedule,
			int gas, IntHolder scheduleLength, TextView ceilingMeter1,
			TextView ceilingMeter2, TextView ceilingMeter3,
			TextView ceilingTime1, TextView ceilingTime2,
			TextView ceilingTime3, TextView separator1, TextView separator2,
			TextView ceilingSign1, TextView ceilingSign2, TextView ceilingSign3) {
		int tempScheduleLength = schedule.length;
		// tableMode is read from the model whose schedule is being drawn. Outside table mode the
		// shallowest row is 3 m, and in table mode it is 6 m.
		if (gas == 1 ? !decoModel1.tableMode : !decoModel2.tableMode) {
			// One stop gives a single 3 m row showing schedule[0], checked in the 2 to 4 m band.
			if (tempScheduleLength == 1) {
				safetyStopDepth = 6;
				if (scheduleLength.getValue() > tempScheduleLength) {// last
					// scheduled
					// stop
					// was
					// deeper
					ceilingMeter2.setVisibility(View.INVISIBLE);
					ceilingTime2.setVisibility(View.INVISIBLE);
					separator1.setVisibility(View.INVISIBLE);
					ceilingSign2.setVisibility(View.INVISIBLE);
					ceilingSign2.setTextColor(Color.YELLOW);
				}
				ceilingMeter1.setVisibility(View.VISIBLE);
				ceilingTime1.setVisibility(View.VISIBLE);
				if (unitScale == 1)
					ceilingMeter1.setText("3 m");
				else
					ceilingMeter1.setText("10 ft");
				ceilingTime1.setText(formatTime(schedule[0]));
				scheduleLength.setValue(tempScheduleLength);
				{
					if (isCeiling) {
						ceilingSign1.setVisibility(View.VISIBLE);
						updateCeilingStop(2, 4, ceilingSign1, ceilingMeter1,
								ceilingTime1, gas);
					} else
						ceilingSign1.setVisibility(View.INVISIBLE);
				}
			} else if (tempScheduleLength == 2) {
				safetyStopDepth = 6;
				safetyStopDone = true;
				safetyReached = true;
				if (scheduleLength.getValue() > tempScheduleLength) {// last
					// scheduled
					// stop
					// was
					// deeper
					ceilingMeter3.setVisibility(View.INVISIBLE);
					ceilingTime3.setVisibility(View.INVISIBLE);
					separator2.setVisibility(View.INVISIBLE);
					ceilingSign3.setVisibility(View.INVISIBLE);
					ceilingSign3.setTextColor(Color.YELLOW);
				}
				separator1.setVisibility(View.VISIBLE);
				ceilingMeter1.setVisibility(View.VISIBLE);
				ceilingMeter2.setVisibility(View.VISIBLE);
				ceilingTime1.setVisibility(View.VISIBLE);
				ceilingTime2.setVisibility(View.VISIBLE);
				if (unitScale == 1) {
					ceilingMeter1.setText("3 m");
				} else
					ceilingMeter1.setText("10 ft");
				ceilingTime1.setText(formatTime(schedule[1]));
				if (unitScale == 1) {
					ceilingMeter2.setText("6 m");
				} else
					ceilingMeter2.setText("20 ft");
				ceilingTime2.setText(formatTime(schedule[0]));
				scheduleLength.setValue(tempScheduleLength);
				{
					if (isCeiling) {
						ceilingSign1.setVisibility(View.INVISIBLE);
						ceilingSign2.setVisibility(View.VISIBLE);
						if (unitScale == 1) {
							updateCeilingStop(5, 7, ceilingSign2,
									ceilingMeter2, ceilingTime2, gas);
						} else {
							updateCeilingStop(5, 8, ceilingSign2,
									ceilingMeter2, ceilingTime2, gas);
						}
					} else
						ceilingSign2.setVisibility(View.INVISIBLE);
				}
			} else {
				// With n stops, only the three deepest are drawn, at n×3−6, n×3−3 and n×3 metres
				// (n×10−20, −10 and +0 in feet), showing schedule[2], [1] and [0]. Example: four
				// stops give rows at 6, 9 and 12 m (20, 30 and 40 ft). The ceiling band on the 12
				// m row then runs from 11 to 13 m, or to 14 m in feet mode.
				if (tempScheduleLength >= 3) {
					safetyStopDone = true;
					safetyReached = true;
					if (tempScheduleLength >= 5) {
						deepStopDone = true;
						deepReached = true;
					}
					separator1.setVisibility(View.VISIBLE);
					separator2.setVisibility(View.VISIBLE);
					ceilingMeter1.setVisibility(View.VISIBLE);
					ceilingMeter2.setVisibility(View.VISIBLE);
					ceilingMeter3.setVisibility(View.VISIBLE);
					ceilingTime1.setVisibility(View.VISIBLE);
					ceilingTime2.setVisibility(View.VISIBLE);
					ceilingTime3.setVisibility(View.VISIBLE);
					if (unitScale == 1) {
						ceilingMeter1.setText(Integer
								.toString((tempScheduleLength * 3) - 6)
								+ " m");
					} else {
						ceilingMeter1.setText(Integer
								.toString((tempScheduleLength * 10) - 20)
								+ " ft");
					}
					ceilingTime1.setText(formatTime(schedule[2]));
					if (unitScale == 1) {
						ceilingMeter2.setText(Integer
								.toString((tempScheduleLength * 3) - 3)
								+ " m");
					} else {
						ceilingMeter2.setText(Integer
								.toString((tempScheduleLength * 10) - 10)
								+ " ft");
					}
					ceilingTime2.setText(formatTime(schedule[1]));
					if (unitScale == 1) {
						ceilingMeter3.setText(Integer
								.toString((tempScheduleLength * 3)) + " m");
					} else {
						ceilingMeter3.setText(Integer
								.toString((tempScheduleLength * 10))
								+ " ft");
					}
					ceilingTime3.setText(formatTime(schedule[0]));
					scheduleLength.setValue(tempScheduleLength);
					{
						if (isCeiling) {
							ceilingSign1.setVisibility(View.INVISIBLE);
							ceilingSign2.setVisibility(View.INVISIBLE);
							ceilingSign3.setVisibility(View.VISIBLE);
							if (unitScale == 1) {
								updateCeilingStop((tempScheduleLength * 3) - 1,
										(tempScheduleLength * 3) + 1,
										ceilingSign3, ceilingMeter3,
										ceilingTime3, gas);
							} else {
								updateCeilingStop((tempScheduleLength * 3) - 1,
										(tempScheduleLength * 3) + 2,
										ceilingSign3, ceilingMeter3,
										ceilingTime3, gas);
							}
						} else
							ceilingSign3.setVisibility(View.INVISIBLE);
					}
				}
			}
		}// deco model in table mode
		else {
			// In table mode, two stops give one row at 6 m showing schedule[0], checked in the 5
			// to 7 m band (to 8 m in feet mode).
			if (tempScheduleLength == 2) {
				safetyStopDepth = 6;
				safetyStopDone = true;
				safetyReached = true;
				if (scheduleLength.getValue() > tempScheduleLength) {// last
					// scheduled
					// stop
					// was
					// deeper
					ceilingMeter2.setVisibility(View.INVISIBLE);
					ceilingTime2.setVisibility(View.INVISIBLE);
					separator1.setVisibility(View.INVISIBLE);
					ceilingSign2.setVisibility(View.INVISIBLE);
					ceilingSign2.setTextColor(Color.YELLOW);
				}
				ceilingMeter1.setVisibility(View.VISIBLE);
				ceilingTime1.setVisibility(View.VISIBLE);
				if (unitScale == 1) {
					ceilingMeter1.setText("6 m");
				} else
					ceilingMeter1.setText("20 ft");
				ceilingTime1.setText(formatTime(schedule[0]));
				scheduleLength.setValue(tempScheduleLength);
				{
					if (isCeiling) {
						ceilingSign1.setVisibility(View.VISIBLE);
						if (unitScale == 1) {
							updateCeilingStop(5, 7, ceilingSign1,
									ceilingMeter1, ceilingTime1, gas);
						} else {
							updateCeilingStop(5, 8, ceilingSign1,
									ceilingMeter1, ceilingTime1, gas);
						}
					} else
						ceilingSign1.setVisibility(View.INVISIBLE);
				}
			} else if (tempScheduleLength == 3) {
				safetyStopDone = true;
				safetyReached = true;
				if (scheduleLength.getValue() > tempScheduleLength) {// last
					// scheduled
					// stop
					// was
					// deeper
					ceilingMeter3.setVisibility(View.INVISIBLE);
					ceilingTime3.setVisibility(View.INVISIBLE);
					separator2.setVisibility(View.INVISIBLE);
					ceilingSign3.setVisibility(View.INVISIBLE);
					ceilingSign3.setTextColor(Color.YELLOW);
				}
				separator1.setVisibility(View.VISIBLE);
				ceilingMeter1.setVisibility(View.VISIBLE);
				ceilingMeter2.setVisibility(View.VISIBLE);
				ceilingTime1.setVisibility(View.VISIBLE);
				ceilingTime2.setVisibility(View.VISIBLE);
				if (unitScale == 1) {
					ceilingMeter1.setText("6 m");
				} else
					ceilingMeter1.setText("20 ft");
				ceilingTime1.setText(formatTime(schedule[1]));
				if (unitScale == 1) {
					ceilingMeter2.setText("9 m");
				} else
					ceilingMeter2.setText("30 ft");
				ceilingTime2.setText(formatTime(schedule[0]));
				scheduleLength.setValue(tempScheduleLength);
				{
					if (isCeiling) {
						ceilingSign1.setVisibility(View.INVISIBLE);
						ceilingSign2.setVisibility(View.VISIBLE);
						if (unitScale == 1) {
							updateCeilingStop(8, 10, ceilingSign2,
									ceilingMeter2, ceilingTime2, gas);
						} else {
							updateCeilingStop(8, 11, ceilingSign2,
									ceilingMeter2, ceilingTime2, gas);
						}
					} else
						ceilingSign2.setVisibility(View.INVISIBLE);
				}
			} else if (tempScheduleLength >= 4) {
				safetyStopDone = true;
				safetyReached = true;
				if (tempScheduleLength >= 5) {
					deepStopDone = true;
					deepReached = true;
				}
				separator1.setVisibility(View.VISIBLE);
				separator2.setVisibility(View.VISIBLE);
				ceilingMeter1.setVisibility(View.VISIBLE);
				ceilingMeter2.setVisibility(View.VISIBLE);
				ceilingMeter3.setVisibility(View.VISIBLE);
				ceilingTime1.setVisibility(View.VISIBLE);
				ceilingTime2.setVisibility(View.VISIBLE);
				ceilingTime3.setVisibility(View.VISIBLE);
				if (unitScale == 1) {
					ceilingMeter1.setText(String.format("%d m", (tempScheduleLength * 3) - 6));
				} else {
					ceilingMeter1.setText(String.format("%d ft", (tempScheduleLength * 10) - 20));
				}
				ceilingTime1.setText(formatTime(schedule[2]));
				if (unitScale == 1) {
					ceilingMeter2.setText(String.format("%d m", (tempScheduleLength * 3) - 3));
				} else {
					ceilingMeter2.setText(String.format("%d ft", (tempScheduleLength * 10) - 10));
				}
				ceilingTime2.setText(formatTime(schedule[1]));
				if (unitScale == 1) {
					ceilingMeter3.setText(String.format("%d m", (tempScheduleLength * 3)));
				} else {
					ceilingMeter3.setText(String.format("%d ft", (tempScheduleLength * 10)));
				}
				ceilingTime3.setText(formatTime(schedule[0]));
				scheduleLength.setValue(tempScheduleLength);
				{
					if (isCeiling) {
						ceilingSign1.setVisibility(View.INVISIBLE);
						ceilingSign2.setVisibility(View.INVISIBLE);
						ceilingSign3.setVisibility(View.VISIBLE);
						if (unitScale == 1) {
							updateCeilingStop((tempScheduleLength * 3) - 1,
									(tempScheduleLength * 3) + 1, ceilingSign3,
									ceilingMeter3, ceilingTime3, gas);
						} else {
							updateCeilingStop((tempScheduleLength * 3) - 1,
									(tempScheduleLength * 3) + 2, ceilingSign3,
									ceilingMeter3, ceilingTime3, gas);
						}
					} else
						ceilingSign3.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Single-model update. It advances decoModel1 by the elapsed seconds, then either draws the
	 * deco schedule and total stop time or shows the no-deco time. A DataException during the
	 * update counts as a ceiling and sets calcError, which refreshDisplay turns into an
	 * exceptional-exposure violation. Other exceptions are only logged and leave the ceiling
	 * result false.
	 */
	void updateNoDecoTime(double seconds) {
		// The value passed to the model is depth in metres × nitrogenFraction × 3.28. For example,
		// 20 m on air gives 20 × 0.79 × 3.28 ≈ 51.8.
		double ambientPressure = (this.depth * nitrogenFraction) * 3.28;
		// While a ceiling countdown runs, the model is updated with zero elapsed time until
		// ceilingActive clears.
		if (ceilingActive) {
			seconds = 0;
		}
		boolean ceiling = false;
		try {
			// Advances the model by timeStep * seconds minutes. timeStep is 1/60, so each second
			// counts as 1/60 minute.
			ceiling = decoModel1.updateAndCheckDeco(ambientPressure,
					timeStep * seconds);
		} catch (DataException ex) {
			ceiling = true;
			calcError = true;
		}catch (Exception e) {
	        e.printStackTrace();
	        Log.e("AirEanSim", e.toString());
	    }
		if (ceiling) {
			// The ceiling is drawn only while no model is locked. In mode 3, after a violation,
			// the model still advances but nothing is drawn.
			if (mode == 0) {
				ceilingShown = true;
				double[] temp = null;
				// A DataException here returns before the deco sum is written. Other exceptions
				// leave temp null, which hides the ceiling panel below.
				try {
					temp = decoModel1.calculateDecoStops(ambientPressure);
				}
				catch (DataException ex) {
					calcError = true;
					return;
				}
				catch (Exception e) {
			        e.printStackTrace();
			        Log.e("AirEanSim", e.toString());
			    }
				if (temp != null) {
					updateDecoSchedule(true, temp, 1, singleGasSchedule,
							ceilingMeter1, ceilingMeter2, ceilingMeter3,
							ceilingTime1, ceilingTime2, ceilingTime3,
							separatorLine1, separatorLine2, ceilingSign1,
							ceilingSign2, ceilingSign3);
					// The ceiling panel replaces the graph only when neither a safety stop nor a
					// deep stop is using that space.
					if (!safetyStopActive && !deepStopActive) {
						if (mode != 3) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
							graphLayout.setVisibility(View.INVISIBLE);
						}
					}
					// While the countdown runs, updateCeilingStop writes the remaining time into
					// ceilingText; otherwise ceilingText shows the deco stop title.
					if (!ceilingActive) {
						ceilingText.setText(getString(R.string.decostop));
						ceilingText.setTextColor(Color.YELLOW);
					}
				} else {
					ceilingInfoPanel.setVisibility(View.INVISIBLE);
					if (!safetyStopActive && !deepStopActive) {
						graphLayout.setVisibility(View.VISIBLE);
					}
				}
				noDecoLabel.setText(getString(R.string.decosum));
				noDecoTimeValue
						.setText(Integer
								.toString(decoModel1
										.getStopTimeMinutes(temp)));
			}
		} else {
			ceilingShown = false;
			try {
				noDecoTimeGas1 = decoModel1.getNoDecoTime(ambientPressure);
				noDecoTimeValue.setText(Integer.toString(noDecoTimeGas1));
				noDecoLabel.setText("no-d");
				// A nonzero count means stop rows were drawn earlier, so the first row and its
				// sign are hidden and set back to yellow.
				if (singleGasSchedule.getValue() == 0) {// no stop time
					ceilingInfoPanel.setVisibility(View.INVISIBLE);
					if (!(safetyStopActive || deepStopActive))
						graphLayout.setVisibility(View.VISIBLE);
				} else {
					if (!(safetyStopActive || deepStopActive))
						graphLayout.setVisibility(View.VISIBLE);
					ceilingTime1.setVisibility(View.INVISIBLE);
					ceilingMeter1.setVisibility(View.INVISIBLE);
					separatorLine1.setVisibility(View.INVISIBLE);
					ceilingInfoPanel.setVisibility(View.INVISIBLE);
					ceilingSign1.setVisibility(View.INVISIBLE);
					ceilingSign1.setTextColor(Color.YELLOW);
				}
			} catch (DataException ex) {
				calcError = true;
				Log.w("RunDecoAlgorithm/CalculateNoDecoTime", ex.toString());
			}
		}
	}

	/**
	 * Safety-stop state machine with the same layout as updateDeepStop, but at safetyStopDepth and
	 * for 3 minutes. It re-arms whenever the diver goes deeper than 10 m, and it only starts once
	 * the dive has been deeper than 10 m. A 5 m stop starts anywhere strictly between 3 and 6 m.
	 */
	private void updateSafetyStop(double roundedMaxDepth, double u_factor, int timeFactor) {
		if (!safetyStopActive) {
			if (this.depth > 10) {
				safetyStopDone = false;
			}
			if (!safetyStopDone) {
				// 0 means no deco schedule has set the depth yet, so the default 5 m stop is used.
				if (safetyStopDepth == 0) {
					safetyStopDepth = 5;
				}
				int threshold = 5;
				// threshold is the shallow edge of the stop: 3 m for a 5 m stop and 5 m for a 6 m
				// stop.
				if (safetyStopDepth == 5) {
					threshold = 3;
				} else {
					threshold = 5;
				}
				if (!stopPending && maxDepth > 10 && this.depth > threshold
						&& this.depth < safetyStopDepth + 1) {
					safetyStopActive = true;
					graphLayout.setVisibility(View.INVISIBLE);
					stopsPanel.setVisibility(View.VISIBLE);
					stopTitle.setText(getString(R.string.SafetyStop));
					if (safetyStopDepth == 5) {
						if (unitScale == 1) {
							stopMeter.setText("5 m");
						} else
							stopMeter.setText("15 ft");
					} else if (safetyStopDepth == 6) {
						if (unitScale == 1) {
							stopMeter.setText("6 m");
						} else
							stopMeter.setText("20 ft");
					}
					stopMinutes.setText("3");
					stopSeconds.setText("00");
					stopRemaining = 180;
					if (dualModels) {
						if (twoDecoSumPanel.isShown()) {
							twoDecoSumPanel.setVisibility(View.INVISIBLE);
							decoModelPanel2.setVisibility(View.VISIBLE);
							noDecoLabel.setVisibility(View.VISIBLE);
						}
					} else {
						ceilingInfoPanel.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			stopsPanel.setVisibility(View.VISIBLE);// show stop panel
			graphLayout.setVisibility(View.INVISIBLE);// hide graph panel
			int threshold = 5;
			if (safetyStopDepth == 5) {
				threshold = 3;
			} else {
				threshold = 5;
			}
			if (dualModels) {
				if (twoDecoSumPanel.isShown()) {
					twoDecoSumPanel.setVisibility(View.INVISIBLE);
					decoModelPanel2.setVisibility(View.VISIBLE);
					noDecoLabel.setVisibility(View.VISIBLE);
				}
			} else {
				ceilingInfoPanel.setVisibility(View.INVISIBLE);
			}
			// Holding band, from threshold down to 0.2 m deeper than the stop. A 6 m stop holds
			// between 5 and 6.2 m.
			if (this.depth > threshold && this.depth <= safetyStopDepth + 0.2
					&& stopRemaining > 0) {
				stopSecondsCounter = 0;
				stopRemaining -= (tickSeconds * AirEanSimulation.timeFactor);
				if (stopRemaining < 0) {
					stopRemaining = 0;
				}
				updateStopTimer(stopRemaining);
				stopSign.setTextColor(Color.YELLOW);
				stopMinutes.setTextColor(Color.YELLOW);
				stopSeconds.setTextColor(Color.YELLOW);
				stopSign.setVisibility(View.VISIBLE);
				stopMeter.setVisibility(View.VISIBLE);
			} else if (stopRemaining > 0 && this.depth <= safetyStopDepth + 1
					&& this.depth > safetyStopDepth + 0.2) {
				stopRemaining -= (tickSeconds * AirEanSimulation.timeFactor);
				if (stopRemaining < 0) {
					stopRemaining = 0;
				}
				toggleTextBlack(stopSign);
				updateStopTimer(stopRemaining);
				stopSign.setVisibility(View.VISIBLE);
				stopMeter.setVisibility(View.VISIBLE);
			} else {
				// From 1 m too deep down to 10 m the timer pauses. Deeper than 10 m cancels the
				// stop without marking it done, so it can start again on the next ascent.
				if (this.depth > safetyStopDepth + 1 && this.depth <= 10) {
					stopSign.setTextColor(Color.YELLOW);
					stopMinutes.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					stopPending = false;
				} else if (this.depth > 10) {
					stopSign.setTextColor(Color.YELLOW);
					stopMinutes.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					safetyStopActive = false;
					stopsPanel.setVisibility(View.INVISIBLE);

					stopPending = false;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.VISIBLE);
							decoModelPanel2.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.INVISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (ceilingShown) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					}
				} else if (stopRemaining == 0) {
					stopSign.setTextColor(Color.YELLOW);
					stopMinutes.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					stopsPanel.setVisibility(View.INVISIBLE);
					safetyStopDone = true;
					safetyStopActive = false;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.VISIBLE);
							decoModelPanel2.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.INVISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (ceilingShown) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					}
				} else if (this.depth > threshold - 1 && this.depth <= threshold) {
					stopSecondsCounter += (tickSeconds * timeFactor);
					if (stopSecondsCounter < 30) {
						toggleTextColor(stopMinutes);
						toggleTextColor(stopSeconds);
						toggleTextColor(stopSign);
						stopSign.setVisibility(View.VISIBLE);
						stopMeter.setVisibility(View.VISIBLE);
					} else {
						stopsPanel.setVisibility(View.INVISIBLE);
						stopMinutes.setTextColor(Color.YELLOW);
						stopSeconds.setTextColor(Color.YELLOW);
						stopSign.setTextColor(Color.YELLOW);
						safetyStopDone = true;
						safetyStopActive = false;
						if (dualModels) {
							if (dualDecoShown) {
								twoDecoSumPanel.setVisibility(View.VISIBLE);
								decoModelPanel2.setVisibility(View.INVISIBLE);
								noDecoLabel.setVisibility(View.INVISIBLE);
							} else {
								graphLayout.setVisibility(View.VISIBLE);
							}
						} else {
							if (ceilingShown) {
								ceilingInfoPanel.setVisibility(View.VISIBLE);
							} else {
								graphLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				} else if (this.depth <= threshold - 1) {
					stopsPanel.setVisibility(View.INVISIBLE);
					stopMinutes.setTextColor(Color.YELLOW);
					stopSeconds.setTextColor(Color.YELLOW);
					stopSign.setTextColor(Color.YELLOW);
					safetyStopDone = true;
					safetyStopActive = false;
					if (dualModels) {
						if (dualDecoShown) {
							twoDecoSumPanel.setVisibility(View.VISIBLE);
							decoModelPanel2.setVisibility(View.INVISIBLE);
							noDecoLabel.setVisibility(View.INVISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (ceilingShown) {
							ceilingInfoPanel.setVisibility(View.VISIBLE);
						} else {
							graphLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a model as violated in red and sets mode to gas, so later updates leave that model
	 * out. It clears the single-model ceiling rows and hides that model's dual ceiling and no-deco
	 * panels; for model 1 it also hides the graph. Callers set the DiveCounters lock flags
	 * themselves.
	 */
	private void setViolatedMode(int gas) {
		mode = gas;
		resetCeilingPanels();
		if (gas == 1) {
			modelSign1.setVisibility(View.INVISIBLE);
			noDecoTime1Value.setVisibility(View.INVISIBLE);
			modelLockText1.setVisibility(View.VISIBLE);
			modelLockText1.setBackgroundColor(Color.RED);
			modelLockText1.setTextColor(Color.YELLOW);
			modelLockText1.setText(getString(R.string.Violated));
			violatedText1.setBackgroundColor(Color.RED);
			violatedText1.setTextColor(Color.YELLOW);
			violatedText1.setText(getString(R.string.Violated));
			modelViolatedPanel1.setVisibility(View.VISIBLE);
			graphLayout.setVisibility(View.INVISIBLE);
			dualCeilingPanel1.setVisibility(View.INVISIBLE);
			dualNoDecoPanel1.setVisibility(View.INVISIBLE);
		} else {
			modelSign2.setVisibility(View.INVISIBLE);
			noDecoTime2Value.setVisibility(View.INVISIBLE);
			modelLockText2.setVisibility(View.VISIBLE);
			modelLockText2.setBackgroundColor(Color.RED);
			modelLockText2.setTextColor(Color.YELLOW);
			modelLockText2.setText(getString(R.string.Violated));
			violatedText2.setBackgroundColor(Color.RED);
			violatedText2.setTextColor(Color.YELLOW);
			violatedText2.setText(getString(R.string.Violated));
			modelViolatedPanel2.setVisibility(View.VISIBLE);
			dualCeilingPanel2.setVisibility(View.INVISIBLE);
			dualNoDecoPanel2.setVisibility(View.INVISIBLE);
			noDecoLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Like toggleTextColor, but switches between yellow and black. It is used when the diver is
	 * deeper than a stop or ceiling row.
	 */
	private void toggleTextBlack(TextView tv) {
		if (tv.getTextColors() == ColorStateList.valueOf(Color.YELLOW)) {
			tv.setTextColor(Color.BLACK);
		} else {
			tv.setTextColor(Color.YELLOW);
		}
	}

	/**
	 * Two-model update. It advances each model that is not locked, asks each for either its
	 * no-deco time or its stop schedule, and then picks one of three layouts: only model 2 in
	 * deco, only model 1 in deco, or both. A failed calculateDecoStops is replaced by a one-entry
	 * schedule of 5 and sets calcError. In mode 3 both models still advance, but nothing is drawn
	 * under a ceiling.
	 */
	final void updateDecoDisplay(double seconds) {
		double[] gas1 = null;
		double[] gas2 = null;
		double ambientPressure = (this.depth * nitrogenFraction) * 3.28;
		boolean ceiling1 = false;
		boolean ceiling2 = false;
		if (ceilingActive) {
			seconds = 0;
		}
		// mode 1 means model 1 is locked: it is not advanced, gas1 stays null, and the marker
		// moves to model 2. mode 2 does the same for model 2 below.
		if (mode != 1) {
			try {
				ceiling1 = decoModel1.updateAndCheckDeco(ambientPressure,
						timeStep * seconds);
			} catch (DataException ex) {
				calcError = true;
				ceiling1 = true;
			}catch (Exception e) {
		        e.printStackTrace();
		        Log.e("AirEanSim", e.toString());
		    }
		} else {
			ceiling1 = false;
			gas1 = null;
			modelSign1.setVisibility(View.INVISIBLE);
			modelSign2.setVisibility(View.VISIBLE);
		}
		if (mode != 2) {
			try {
				ceiling2 = decoModel2.updateAndCheckDeco(ambientPressure,
						timeStep * seconds);
			} catch (DataException ex) {
				ceiling2 = true;
				calcError = true;
			}catch (Exception e) {
		        e.printStackTrace();
		        Log.e("AirEanSim", e.toString());
		    }
		} else {
			ceiling2 = false;
			gas2 = null;
			modelSign1.setVisibility(View.VISIBLE);
			modelSign2.setVisibility(View.INVISIBLE);
		}
		// A model with no ceiling reports its no-deco time. One with a ceiling returns its stop
		// schedule instead, kept in gas1 or gas2 for the layouts below.
		if (mode != 1 && !ceiling1) {
			try {
				noDecoTimeGas1 = decoModel1.getNoDecoTime(ambientPressure);
			} catch (DataException ex) {
				Log.w("RunDecoAlgorithmDUAL/CalculateNoDecoTime", ex.toString());
				calcError = true;
			}
		} else if (mode != 1 && ceiling1) {
			try {
				gas1 = decoModel1.calculateDecoStops(ambientPressure);
			} catch (Exception ex) {
				calcError = true;
				gas1 = new double[1];
				gas1[0] = 5;
			}
		}
		if (mode != 2 && !ceiling2) {
			try {
				noDecoTimeGas2 = decoModel2.getNoDecoTime(ambientPressure);
			} catch (DataException ex) {
				Log.w("RunDecoAlgorithmDUAL/CalculateNoDecoTime", ex.toString());
				calcError = true;
			}
		} else if (mode != 2 && ceiling2) {
			try {
				gas2 = decoModel2.calculateDecoStops(ambientPressure);
			} catch (Exception ex) {
				calcError = true;
				gas2 = new double[1];
				gas2[0] = 5;
			}
		}
		if (ceiling1 || ceiling2) {
			if (mode != 3) {
				graphLayout.setVisibility(View.INVISIBLE);
				decoModelPanel2.setVisibility(View.INVISIBLE);
				// -3 remains for a locked model, whose stop time is never requested.
				int decoStopTime1 = -3;
				int decoStopTime2 = -3;
				if (mode != 1)
					decoStopTime1 = decoModel1.getStopTimeMinutes(gas1);
				if (mode != 2)
					decoStopTime2 = decoModel2.getStopTimeMinutes(gas2);
				twoDecoSumPanel.setVisibility(View.VISIBLE);
				dualDecoShown = true;

				noDecoLabel.setVisibility(View.INVISIBLE);
				// Only model 2 has a ceiling. Model 1 shows its no-deco time in the dual no-deco
				// panel, and model 2's schedule is drawn with the ceiling check.
				if (!ceiling1) {
					noDecoTime1Value.setText(Integer.toString(noDecoTimeGas1));
					dualNoDecoValue1.setText(Integer.toString(noDecoTimeGas1));
					dualCeilingPanel1.setVisibility(View.INVISIBLE);
					graphLayout.setVisibility(View.INVISIBLE);
					if (mode != 1) {
						dualNoDecoPanel1.setVisibility(View.VISIBLE);
						dualDecoTitle1.setText("no-d");
					} else {
						if (mode == 1) {
							dualDecoTitle1.setText("");
						} else {
							dualDecoTitle1.setText("no-d");
						}
					}
					// Skipped while a ceiling countdown runs. In that state, when one model is
					// already locked, updateCeilingStop writes its countdown into this title.
					if (mode != 2) {
						if (!ceilingActive) {
							dualDecoTitle2.setText(getString(R.string.decosum)
									+ " ("
									+ Integer.toString(decoStopTime2)
									+ "')");
							decoModelPanel2.setVisibility(View.INVISIBLE);
							dualCeilingPanel2.setVisibility(View.VISIBLE);
							dualDecoTitle2.setTextColor(Color.YELLOW);
						}
					} else if (mode == 2) {
						dualNoDecoPanel2.setVisibility(View.INVISIBLE);
						dualDecoTitle2.setText("");
					}
					if ((mode != 2) && (gas2 != null)) {
						updateDecoSchedule(true, gas2, 2, gas2Schedule,
								dualCeiling2Meter1, dualCeiling2Meter2,
								dualCeiling2Meter3, dualCeiling2Time1,
								dualCeiling2Time2, dualCeiling2Time3,
								dualCeiling2Separator1, dualCeiling2Separator2,
								dualCeiling2Sign1, dualCeiling2Sign2,
								dualCeiling2Sign3);
					}
				} else if (!ceiling2) {
					noDecoTime2Value.setText(Integer.toString(noDecoTimeGas2));
					graphLayout.setVisibility(View.INVISIBLE);
					dualNoDecoPanel1.setVisibility(View.INVISIBLE);
					decoModelPanel2.setVisibility(View.INVISIBLE);
					dualCeilingPanel2.setVisibility(View.INVISIBLE);
					dualNoDecoValue2.setText(Integer.toString(noDecoTimeGas2));
					if (mode != 2) {
						dualNoDecoPanel2.setVisibility(View.VISIBLE);
						dualDecoTitle2.setText("no-d");
					} else {
						if (mode == 2) {
							dualDecoTitle2.setText("");
						} else {
							dualDecoTitle2.setText("no-d");
						}
					}
					if (mode != 1) {
						if (!ceilingActive) {
							dualDecoTitle1.setText(getString(R.string.decosum)
									+ " ("
									+ Integer.toString(decoStopTime1)
									+ "')");
							dualCeilingPanel1.setVisibility(View.VISIBLE);
							dualNoDecoPanel1.setVisibility(View.INVISIBLE);
							dualDecoTitle1.setTextColor(Color.YELLOW);
						}
					} else {
						if (mode == 1) {
							dualDecoTitle1.setText("");
							dualNoDecoPanel1.setVisibility(View.INVISIBLE);
						}
					}
					if ((mode != 1) && (gas1 != null)) {
						updateDecoSchedule(true, gas1, 1, gas1Schedule,
								dualCeiling1Meter1, dualCeiling1Meter2,
								dualCeiling1Meter3, dualCeiling1Time1,
								dualCeiling1Time2, dualCeiling1Time3,
								dualCeiling1Separator1, dualCeiling1Separator2,
								dualCeiling1Sign1, dualCeiling1Sign2,
								dualCeiling1Sign3);
					}
				} else {
					noDecoLabel.setText(getString(R.string.decosum));
					noDecoLabel.setVisibility(View.INVISIBLE);
					noDecoTime1Value.setText(Integer
							.toString(decoStopTime1));
					noDecoTime2Value.setText(Integer
							.toString(decoStopTime2));
					if (mode != 1) {
						if (!ceilingActive) {
							dualDecoTitle1.setText(getString(R.string.decosum)
									+ " ("
									+ Integer.toString(decoStopTime1)
									+ "')");
							dualDecoTitle1.setTextColor(Color.YELLOW);
						}
					} else {
						if (mode == 1) {
							dualDecoTitle1.setText("");
							dualNoDecoPanel1.setVisibility(View.INVISIBLE);
						}
					}
					if (mode != 2) {
						if (!ceilingActive) {
							dualDecoTitle2.setText(getString(R.string.decosum)
									+ " ("
									+ Integer.toString(decoStopTime2)
									+ "')");
							dualDecoTitle2.setTextColor(Color.YELLOW);
						}
					} else {
						if (mode == 2) {
							dualNoDecoPanel2.setVisibility(View.INVISIBLE);
							dualDecoTitle2.setText("");
						}
					}
					int comparison = compareSchedules(gas1, gas2);
					if (mode != 1) {
						dualCeilingPanel1.setVisibility(View.VISIBLE);
						dualNoDecoPanel1.setVisibility(View.INVISIBLE);
					if (comparison == 2) {
							if (gas1 != null){ 
								updateDecoSchedule(false, gas1, 1,
										gas1Schedule, dualCeiling1Meter1,
										dualCeiling1Meter2, dualCeiling1Meter3,
										dualCeiling1Time1, dualCeiling1Time2,
										dualCeiling1Time3,
										dualCeiling1Separator1,
										dualCeiling1Separator2,
										dualCeiling1Sign1, dualCeiling1Sign2,
										dualCeiling1Sign3);
							}
							modelSign1.setVisibility(View.INVISIBLE);
							modelSign2.setVisibility(View.VISIBLE);
						} else {
							if (gas1 != null) {
								updateDecoSchedule(true, gas1, 1, gas1Schedule,
										dualCeiling1Meter1, dualCeiling1Meter2,
										dualCeiling1Meter3, dualCeiling1Time1,
										dualCeiling1Time2, dualCeiling1Time3,
										dualCeiling1Separator1,
										dualCeiling1Separator2,
										dualCeiling1Sign1, dualCeiling1Sign2,
										dualCeiling1Sign3);
							}
							modelSign1.setVisibility(View.VISIBLE);
							modelSign2.setVisibility(View.INVISIBLE);
						}
					}
					if (mode != 2) {
						dualCeilingPanel2.setVisibility(View.VISIBLE);
						dualNoDecoPanel2.setVisibility(View.INVISIBLE);
						if (comparison == 2){ 
							if( gas2 != null){
								updateDecoSchedule(true, gas2, 2,
										gas2Schedule, dualCeiling2Meter1,
										dualCeiling2Meter2, dualCeiling2Meter3,
										dualCeiling2Time1, dualCeiling2Time2,
										dualCeiling2Time3,
										dualCeiling2Separator1,
										dualCeiling2Separator2,
										dualCeiling2Sign1, dualCeiling2Sign2,
										dualCeiling2Sign3);
							}
							modelSign1.setVisibility(View.INVISIBLE);
							modelSign2.setVisibility(View.VISIBLE);
						} else {
							if( gas2 != null){
							updateDecoSchedule(false, gas2, 2, gas2Schedule,
										dualCeiling2Meter1, dualCeiling2Meter2,
										dualCeiling2Meter3, dualCeiling2Time1,
										dualCeiling2Time2, dualCeiling2Time3,
										dualCeiling2Separator1,
										dualCeiling2Separator2,
										dualCeiling2Sign1, dualCeiling2Sign2,
										dualCeiling2Sign3);
							}
							modelSign1.setVisibility(View.VISIBLE);
							modelSign2.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		} else {
			// Neither model has a ceiling. Leftover single-model ceiling rows are hidden, both
			// no-deco times go into the model 2 panel, and updateModelSign marks the shorter one.
			if ((singleGasSchedule.getValue() == 0)) {
				ceilingInfoPanel.setVisibility(View.INVISIBLE);
				if (!(safetyStopActive || deepStopActive))
					graphLayout.setVisibility(View.VISIBLE);
			} else {
				ceilingMeter1.setVisibility(View.INVISIBLE);
				ceilingTime1.setVisibility(View.INVISIBLE);
				separatorLine1.setVisibility(View.INVISIBLE);
				ceilingInfoPanel.setVisibility(View.INVISIBLE);
				ceilingSign1.setVisibility(View.INVISIBLE);
				ceilingSign1.setTextColor(Color.YELLOW);
				if (!(safetyStopActive || deepStopActive))
					graphLayout.setVisibility(View.VISIBLE);
			}
			noDecoTime1Value.setText(Integer.toString(noDecoTimeGas1));
			noDecoTime2Value.setText(Integer.toString(noDecoTimeGas2));
			decoModelPanel2.setVisibility(View.VISIBLE);
			decoModelPanel1.setVisibility(View.INVISIBLE);
			noDecoLabel.setVisibility(View.VISIBLE);
			minuteLabel2.setVisibility(View.VISIBLE);
			twoDecoSumPanel.setVisibility(View.INVISIBLE);
			dualDecoShown = false;
			graphLayout.setVisibility(View.VISIBLE);
			noDecoLabel.setText("no-d");
			dualCeilingPanel1.setVisibility(View.INVISIBLE);
			dualCeilingPanel2.setVisibility(View.INVISIBLE);
			updateModelSign(noDecoTimeGas1, noDecoTimeGas2);
		}
		// A locked model's title always reads as not calculated, replacing any text set above.
		if (mode == 1) {
			dualDecoTitle1.setText(getString(R.string.noCalculation));
		}
		if (mode == 2) {
			dualDecoTitle2.setText(getString(R.string.noCalculation));
		}
	}

	// formats a time in minutes as [h:]mm:ss
	private String formatTime(double time) {
		// Works through total seconds. For example, 2.5 minutes gives 150 s and shows 02:30. 75.25
		// minutes gives 4515 s, which is 75 minutes, and shows 1:15:15, because 60 minutes or more
		// adds an hours field. Fractions of a second are dropped.
		double totalSeconds = time * 60;
		int totalMinutes = (int) (totalSeconds / 60);
		int seconds = (int) (totalSeconds - (totalMinutes * 60));
		int hours = totalMinutes / 60;
		int minutes = totalMinutes - hours * 60;
		if (time >= 60) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		} else
			return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Takes seconds and writes whole minutes and seconds without zero padding. For example, 65.7 s
	 * shows as 1 and 5.
	 */
	private void updateStopTimer(double time) {
		int seconds = (int) time % 60;
		stopMinutes.setText(Integer.toString((int) (time / 60 % 60)));
		stopSeconds.setText(Integer.toString(seconds));
	}

	/**
	 * Saves the dive into the session record and closes the screen. It stores the model state
	 * string of each model in use, the CNS clock, the saved dive time, the depth totals, the max
	 * depth, the current time in epoch milliseconds and the time interval, then writes the session
	 * with updateSessionXml. sessionActive goes false first, so onStop, which only saves while it
	 * is true, cannot save the same dive again.
	 */
	final void finishDive() {
		sessionActive = false;
		// Partial minutes round up: 12 minutes 1 second counts as 13.
		int diveMinutes = (elapsedSeconds != 0) ? elapsedMinutes + 1 : elapsedMinutes;
		// maxDepth is in metres, so the model receives it multiplied by 3.28.
		DepthMonitorSimulation.diveSession.getDiveRecord().setModelPix1(decoModel1.getStateString(diveMinutes, (maxDepth * 3.28)));
		if (AppSettings.getModelSelected2() != 0){
			DepthMonitorSimulation.diveSession.getDiveRecord().setModelPix2(decoModel2.getStateString(diveMinutes, (maxDepth * 3.28)));
		}
		DepthMonitorSimulation.diveSession.getDiveRecord().setCnsClock(cnsClock);
		// The next onCreate will resume this dive instead of starting a new one.
		newDive = false;
		DepthMonitorSimulation.scrollTriggered = false;
		DepthMonitorSimulation.setGestureEnabled(true);
		sessionActive = false;
		DepthMonitorSimulation.diveSession.getDiveRecord().setSavedDiveTime(savedDiveTime);
		// The sum of the chart's depths is negated before it is stored, and the average divides
		// that sum by the number of samples. With an empty data set, the double division gives
		// NaN. The metric path rounds the average down. The imperial path first scales each chart
		// depth by 0.3048 and stores the average unrounded.
		if (metricUnits == 1) {
			for (int i = 0; i < DiveProfileChart.dataSet.size(); i++) {
				cumulativeDepth += DiveProfileChart.dataSet.getDepth(i);
			}
			cumulativeDepth *= -1;
			DepthMonitorSimulation.diveSession.getDiveRecord().setCumulativeDepth(DepthUtils.roundDown(cumulativeDepth));
			DepthMonitorSimulation.diveSession.getDiveRecord().setAverageDepth(DepthUtils.roundDown(cumulativeDepth / DiveProfileChart.dataSet.size()));
		} else {
			for (int i = 0; i < DiveProfileChart.dataSet.size(); i++) {
				cumulativeDepth += DiveProfileChart.dataSet.getDepth(i) * 0.3048;
			}
			cumulativeDepth *= -1;
			DepthMonitorSimulation.diveSession.getDiveRecord().setCumulativeDepth(DepthUtils.roundDown(cumulativeDepth));
			DepthMonitorSimulation.diveSession.getDiveRecord().setAverageDepth(cumulativeDepth / DiveProfileChart.dataSet.size());
		}
		DepthMonitorSimulation.diveSession.getDiveRecord().setMaxDepth(maxDepth);
		DepthMonitorSimulation.diveSession.getDiveRecord().setSessionDate(Long.toString(Calendar.getInstance().getTime().getTime()));
		DepthMonitorSimulation.diveSession.getDiveRecord().setTimeInterval(diveInterval);
		SessionFileManager.updateSessionXml(DepthMonitorSimulation.diveSession);
		Log.i(getLocalClassName(), "DIVE FINISHED!");
		setResult(RESULT_OK, new Intent());
		finish();
	}

	/**
	 * Refreshes everything outside the deco models, in this order: re-arm and run the safety and
	 * deep stop handlers, raise violations, update ppO2 and CNS, then show the hint for an
	 * upcoming stop. The stop handlers are skipped while a deco schedule has set safetyReached or
	 * deepReached, until the diver rises above 9 m.
	 */
	final void refreshDisplay() {
		// A safety stop completed below 10 m is re-armed, but not when a deco schedule marked it
		// done.
		if (this.depth > 10 && safetyStopDone && !safetyReached) {
			safetyStopDone = false;
		}
		if (!safetyReached) {
			if (AppSettings.getSafetyStopEnabled() == 1) {
				updateSafetyStop(DepthUtils.roundDown(maxDepth), unitScale, timeFactor);
			}
		} else {
			if (this.depth < 9) {
				safetyReached = false;
			}
		}
		// The deep stop re-arms below 20 m only if it was never finished and no schedule took it
		// over.
		if (this.depth > 20 && deepStopDone && !deepReached && !deepStopFinished) {
			deepStopDone = false;
		}
		if (!deepReached) {
			if (AppSettings.getDeepStopEnabled() == 1) {
				updateDeepStop(DepthUtils.roundDown(maxDepth), unitScale, timeFactor);
			}
		} else {
			if (this.depth < 9) {
				deepReached = false;
			}
		}
		// Dive mode 2 skips both the violation checks here and the stop hints at the end.
		if (AppSettings.getDiveMode() != 2) {
			// calcError raises an exceptional-exposure violation once, guarded by the counter.
			// With two models in mode 0 only model 2 is locked and the dive goes on; in every
			// other case the whole dive ends.
			if (calcError
					&& DiveCounters.getViolationExcExposure() != 1) {
				if (dualModels)
				{
					if (mode == 0) {
						DiveCounters.setViolationExcExposure(1);
						DiveCounters.setSecondModelLocked(1);
						setViolatedMode(2);
					} else {
						DiveCounters.setViolationExcExposure(1);
						showViolation(getString(R.string.EXCEPTIONALEXPOSUREline1), getString(R.string.EXCEPTIONALEXPOSUREline2), "E.E.");
					}
				} 
				else {
					DiveCounters.setViolationExcExposure(1);
					showViolation(getString(R.string.EXCEPTIONALEXPOSUREline1), getString(R.string.EXCEPTIONALEXPOSUREline2), "E.E.");
				}
			}
			// onScroll sets maxDepthReached past the operating depth, and nothing here clears it,
			// so this violation is shown again on every call once reached.
			if (maxDepthReached) {
				DiveCounters.setViolationExcExposure(1);
				showViolation(getString(R.string.LightEEline1), getString(R.string.LightEEline2), "E.E.");
			}
		}
		// From minute 200 on, each call logs and shows the maximum-time violation.
		if (elapsedMinutes > 199) {
			noDecoLabel.setVisibility(View.INVISIBLE);
			DiveCounters.setViolationMaxOpTime(1);
			diveLogger.markMaxTimeExceeded("DT+");
			showViolation(getString(R.string.MAXOPTIME),getString(R.string.ISEXCEEDED), getString(R.string.LONG));
		}
		// Deeper than 99.9 m, each call ends the dive with a maximum-depth violation and blanks
		// the max depth.
		if (this.depth > 99.9) {
			noDecoLabel.setVisibility(View.INVISIBLE);
			DiveCounters.setViolationMaxOpDepth(1);
			diveLogger.markMaxDepthExceeded("MD+");
			showViolation(getString(R.string.MAXOPDEPTH),getString(R.string.ISEXCEEDED), "GAUGE");
			maxDepthValue.setText("---");
		}
		// With pressureMbar = 1000 + depth*100 and pressureOffset 1000, this is (1 + depth/10) times
		// the oxygen share. nitrogenFraction holds 1 minus the oxygen share. For example, 20 m on
		// EAN32 gives 3.0 * 0.32 = 0.96.
		double ppO2Update = (1+((pressureMbar-pressureOffset)/100/10))*(1-nitrogenFraction);
		// onScroll computes pressureMbar before clamping depth, so a drag above the surface can
		// give a pressure below 1000 and a negative ppO2 here. That value is clamped to 0.
		if(ppO2Update<0)ppO2Update=0;
		ppO2Value.setText(Double.toString(ppO2Update));
		// Air dives skip the ppO2 alarm and CNS tracking; onCreate already hid those readouts.
		if (AppSettings.getDiveMode() != 1) {// anything but AIR
			if (ppO2Update >= ppO2Limit) {
				maxPpoImage.setVisibility(View.VISIBLE);
				toggleTextColor(ppO2Value);
			} else {
				maxPpoImage.setVisibility(View.INVISIBLE);
				ppO2Value.setTextColor(Color.YELLOW);
			}
			// CNS grows by the table rate × timeFactor on each call. At ppO2 0.96 and factor 10
			// that is about 0.0556 per call, and above 80 the value and its icon flash.
			cnsClock += (cnsRate(ppO2Update) * timeFactor);
			cnsValue.setText(Integer.toString((int) cnsClock));
			if (cnsClock > 80) {
				toggleTextColor(cnsValue);
				cnsImage.setVisibility(View.VISIBLE);
			} else {
				cnsValue.setTextColor(Color.YELLOW);
				cnsImage.setVisibility(View.INVISIBLE);
			}
		}
		// deep&safetyStop triggers
		if (AppSettings.getDiveMode() != 2) {
			// While a deep stop is pending (enabled, depth set, not done), only the deep-stop hint
			// can show, and only when the diver is 1 to 5 m deeper than the stop. Otherwise the
			// safety-stop hint uses the same window around safetyStopDepth, provided the dive has
			// been deeper than 10 m.
			if (AppSettings.getDeepStopEnabled() == 1 && stopDepth != 0 && !deepStopDone) {
				if (this.depth > stopDepth + 1
						&& this.depth < stopDepth + 5) {
					if (unitScale == 1) {
						deepSafetyTrigger.setText(String.format(Locale.US, "%d m. " + getString(R.string.DeepStop), stopDepth));
					} else {
						// The fixed 15 m stop gets the rounded label 50 ft. Other depths are
						// converted with unitScale and truncated, so 23 m reads 75 ft.
						if (stopDepth == 15) {
							deepSafetyTrigger.setText("50 ft. "	+ getString(R.string.DeepStop));
						} else
							deepSafetyTrigger.setText(String.format(Locale.US, "%d ft. " + getString(R.string.DeepStop), (int) (stopDepth * unitScale)));
					}
					deepSafetyTrigger.setVisibility(View.VISIBLE);
					toggleWarningColor();
				} else {
					deepSafetyTrigger.setVisibility(View.INVISIBLE);
				}
			} else {
				deepSafetyTrigger.setVisibility(View.INVISIBLE);
				if (AppSettings.getSafetyStopEnabled() == 1 && safetyStopDone == false && maxDepth > 10) {
					if (this.depth > safetyStopDepth + 1
							&& this.depth < safetyStopDepth + 5) {
						if (unitScale == 1) {
							deepSafetyTrigger.setText(String.format(Locale.US, "%d m. " + getString(R.string.SafetyStop), (int)safetyStopDepth));
						} else {
							if (safetyStopDepth == 5) {
								deepSafetyTrigger.setText(String.format(Locale.US, "15 ft. " + getString(R.string.SafetyStop)));
							} else
								deepSafetyTrigger.setText(String.format(Locale.US, "20 ft. " + getString(R.string.SafetyStop)));
						}
						deepSafetyTrigger.setVisibility(View.VISIBLE);
						toggleWarningColor();
					} else {
						deepSafetyTrigger.setVisibility(View.INVISIBLE);
					}
				} else {
					deepSafetyTrigger.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Swaps the hint between yellow on black and black on yellow on each call, based on its
	 * current text color.
	 */
	private void toggleWarningColor() {
		if (deepSafetyTrigger.getTextColors() == ColorStateList
				.valueOf(Color.BLACK)) {
			deepSafetyTrigger.setBackgroundColor(Color.BLACK);
			deepSafetyTrigger.setTextColor(Color.YELLOW);
		} else {
			deepSafetyTrigger.setBackgroundColor(Color.YELLOW);
			deepSafetyTrigger.setTextColor(Color.BLACK);
		}
	}

	/**
	 * nitrogenFraction gets 1 minus the oxygen share: 0.79 for air, or for example 0.68 for EAN32.
	 * Model types 1–4 pick the algorithm name, and model 2 is only built when its type is not 0.
	 */
	private void initDecoModels() {
		if (AppSettings.getDiveMode() == 3) {
			nitrogenFraction = 1 - (AppSettings.getAirBarValue() / 100.0);
		} else {
			nitrogenFraction = 0.79;
		}
		ppO2Limit = AppSettings.getMaxPpo2set();
		// CNS starts at 0 here, but onCreate later replaces it with the value stored in the
		// session.
		cnsClock = 0;
		if (AppSettings.getModelSelected1() == 1) {
			decoModel1 = new DecoModel("Ne-OX", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected1() == 2) {
			decoModel1 = new DecoModel("B-GFx", nitrogenFraction,	AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected1() == 3) {
			decoModel1 = new DecoModel("Continuous", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected1() == 4) {
			decoModel1 = new DecoModel("Table", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		}
		if (AppSettings.getModelSelected2() != 0) {
			if (AppSettings.getModelSelected2() == 1) {
				decoModel2 = new DecoModel("Ne-OX", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
			} else if (AppSettings.getModelSelected2() == 2) {
				decoModel2 = new DecoModel("B-GFx", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
			} else if (AppSettings.getModelSelected2() == 3) {
				decoModel2 = new DecoModel("Continuous", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
			} else if (AppSettings.getModelSelected2() == 4) {
				decoModel2 = new DecoModel("Table", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
			}
		}
		try {
			// Runs only when dive mode is on and no simulation session is active. The saved tissue
			// state is restored, and if setTissuePressures returns 1 the model is advanced with a
			// first argument of 0.0 for the time since modelPixLastTime. For example, 90 000 ms
			// apart gives 1.5 minutes.
			if( DepthMonitorSimulation.diveMode && !DepthMonitorSimulation.sessionActive){
				// A stored value equal to the text null shows a warning dialog instead of
				// restoring anything.
				if( !SessionFileManager.getSimSessionTagContent("Dive", "modelPix1").equals("null") ){
					if( decoModel1.setTissuePressures( SessionFileManager.getSimSessionTagContent("Dive", "modelPix1")) == 1 ){
						long offTime = Calendar.getInstance().getTime().getTime() - Long.parseLong(SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime"));
						decoModel1.applySegment(0.0, offTime / 1000.0 / 60.0);
					}
				} else{
					Log.e("error:", "update deco models error");
				    modelErrorDialog = new AlertDialog.Builder(this).create();
				    modelErrorDialog.setTitle(getString(R.string.Warning));
				    modelErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
				    modelErrorDialog.setMessage(getString(R.string.warningupdateDecoModel1));
				    modelErrorDialog.setButton(getString(R.string.OK), new	AirEanNoOpDialogListener2(this));
				    modelErrorDialog.show();					
				}
				if (AppSettings.getModelSelected2() != 0) {
					if( !SessionFileManager.getSimSessionTagContent("Dive", "modelPix2").equals("null") ){
						if( decoModel2.setTissuePressures( SessionFileManager.getSimSessionTagContent("Dive", "modelPix2")) == 1 ){
							long offTime = Calendar.getInstance().getTime().getTime() - Long.parseLong(SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime"));
							decoModel2.applySegment(0.0, offTime / 1000.0 / 60.0);
						}
					} else{
						Log.e("error:", "update deco models error");
						modelErrorDialog = new AlertDialog.Builder(this).create();
					    modelErrorDialog.setTitle(getString(R.string.Warning));
					    modelErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
					    modelErrorDialog.setMessage(getString(R.string.warningupdateDecoModel2));
					    modelErrorDialog.setButton(getString(R.string.OK), new	AirEanNoOpDialogListener3(this));
					    modelErrorDialog.show();	
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("error:", "update deco models error:");
			modelErrorDialog = new AlertDialog.Builder(this).create();
		    modelErrorDialog.setTitle(getString(R.string.Warning));
		    modelErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
		    modelErrorDialog.setMessage(getString(R.string.warningupdateDecoModelUnknown));
		    modelErrorDialog.setButton(getString(R.string.OK),	new AirEanNoOpDialogListener4(this));
		    modelErrorDialog.show();					
		}
	}

	/**
	 * Hides all three single-model ceiling rows, resets their colors and zeroes singleGasSchedule,
	 * so the next updateDecoSchedule call does not hide rows based on an old count.
	 */
	private void resetCeilingPanels() {
		singleGasSchedule.setValue(0);
		ceilingInfoPanel.setVisibility(View.INVISIBLE);
		ceilingMeter1.setBackgroundColor(Color.BLACK);
		ceilingMeter2.setBackgroundColor(Color.BLACK);
		ceilingMeter3.setBackgroundColor(Color.BLACK);
		ceilingTime1.setBackgroundColor(Color.BLACK);
		ceilingTime2.setBackgroundColor(Color.BLACK);
		ceilingTime3.setBackgroundColor(Color.BLACK);
		ceilingSign1.setTextColor(Color.YELLOW);
		ceilingSign2.setTextColor(Color.YELLOW);
		ceilingSign3.setTextColor(Color.YELLOW);
		ceilingSign1.setVisibility(View.INVISIBLE);
		ceilingSign2.setVisibility(View.INVISIBLE);
		ceilingSign3.setVisibility(View.INVISIBLE);
		separatorLine1.setVisibility(View.INVISIBLE);
		separatorLine2.setVisibility(View.INVISIBLE);
		ceilingMeter1.setVisibility(View.INVISIBLE);
		ceilingMeter2.setVisibility(View.INVISIBLE);
		ceilingMeter3.setVisibility(View.INVISIBLE);
		ceilingTime1.setVisibility(View.INVISIBLE);
		ceilingTime2.setVisibility(View.INVISIBLE);
		ceilingTime3.setVisibility(View.INVISIBLE);
	}

	/**
	 * The two-model counterpart: zeroes both schedule counts, clears dualDecoShown and hides the
	 * summary panel and every row of both dual ceiling panels.
	 */
	private void resetDualPanels() {
		gas1Schedule.setValue(0);
		gas2Schedule.setValue(0);
		dualDecoShown = false;
		twoDecoSumPanel.setVisibility(View.INVISIBLE);
		dualCeiling1Meter1.setVisibility(View.INVISIBLE);
		dualCeiling1Meter2.setVisibility(View.INVISIBLE);
		dualCeiling1Meter3.setVisibility(View.INVISIBLE);
		dualCeiling1Separator1.setVisibility(View.INVISIBLE);
		dualCeiling1Separator2.setVisibility(View.INVISIBLE);
		dualCeiling1Sign1.setVisibility(View.INVISIBLE);
		dualCeiling1Sign2.setVisibility(View.INVISIBLE);
		dualCeiling1Sign3.setVisibility(View.INVISIBLE);
		dualCeiling1Time1.setVisibility(View.INVISIBLE);
		dualCeiling1Time2.setVisibility(View.INVISIBLE);
		dualCeiling1Time3.setVisibility(View.INVISIBLE);

		dualCeiling2Meter1.setVisibility(View.INVISIBLE);
		dualCeiling2Meter2.setVisibility(View.INVISIBLE);
		dualCeiling2Meter3.setVisibility(View.INVISIBLE);
		dualCeiling2Separator1.setVisibility(View.INVISIBLE);
		dualCeiling2Separator2.setVisibility(View.INVISIBLE);
		dualCeiling2Sign1.setVisibility(View.INVISIBLE);
		dualCeiling2Sign2.setVisibility(View.INVISIBLE);
		dualCeiling2Sign3.setVisibility(View.INVISIBLE);
		dualCeiling2Time1.setVisibility(View.INVISIBLE);
		dualCeiling2Time2.setVisibility(View.INVISIBLE);
		dualCeiling2Time3.setVisibility(View.INVISIBLE);

	}

	/**
	 * Shows both no-deco values and removes any lock or violation overlay, then picks the single
	 * or dual model panel depending on whether a second model is selected. onCreate later sets
	 * dualModels again from the long model name.
	 */
	private void configureGasMode() {
		modelLockText1.setVisibility(View.INVISIBLE);
		modelLockText2.setVisibility(View.INVISIBLE);
		modelViolatedPanel1.setVisibility(View.INVISIBLE);
		modelViolatedPanel2.setVisibility(View.INVISIBLE);
		noDecoTime1Value.setVisibility(View.VISIBLE);
		noDecoTime2Value.setVisibility(View.VISIBLE);
		if (AppSettings.getModelSelected2() != 0) {
			dualModels = true;
			decoModelPanel2.setVisibility(View.VISIBLE);
			decoModelPanel1.setVisibility(View.INVISIBLE);
		} else {
			dualModels = false;
			decoModelPanel2.setVisibility(View.INVISIBLE);
			decoModelPanel1.setVisibility(View.VISIBLE);
		}
		noDecoLabel.setVisibility(View.VISIBLE);
	}

	// average vertical speed as if the depth had changed by ds; the depth itself is left unchanged
	protected double averageRate(float ds) {
		// The trial difference, previousDepth minus the shifted depth, is positive for an ascent.
		// Example: a 0.1 m descent with six zero samples stored gives −0.1 / 7 × 60 ≈ −0.86, well
		// inside the −25 to 9 range that onScroll accepts.
		depth += ds;
		// A copy, so the trial step never reaches the samples of the shown speed.
		recentSamples = new LinkedList(depthSamples);
		double dv = previousDepth - depth;
		// Keeps the window at about seven samples. The oldest entry is dropped from the back, as
		// in computeSpeed.
		if (recentSamples.size() > 6) {
			recentSamples.removeLast();
		}
		recentSamples.addFirst(dv);
		double avgSum = 0;
		for (int i = 0; i < recentSamples.size(); i++) {
			avgSum += (Double) recentSamples.get(i);
		}
		double v = (avgSum) / recentSamples.size() * 60;
		depth -= ds;
		return v;
	}

	/**
	 * At a batteryLevel of 25 or less, the main readouts turn red and the warning label blinks.
	 * Before the dive ends, the deco panels are set back to black; after a violation they stay
	 * red.
	 */
	protected void flashLowBattery() {
		if (batteryLevel <= 25) {
			mainLayout.setBackgroundColor(Color.RED);
			temperatureUnit.setBackgroundColor(Color.RED);
			currentDepthValue.setBackgroundColor(Color.RED);
			minuteValue.setBackgroundColor(Color.RED);
			temperatureValue.setBackgroundColor(Color.RED);
			digitalClock.setBackgroundColor(Color.RED);
			cnsValue.setBackgroundColor(Color.RED);
			speedValue.setBackgroundColor(Color.RED);
			msSpeedValue.setBackgroundColor(Color.RED);
			maxDepthValue.setBackgroundColor(Color.RED);
			maxDepthLabel.setBackgroundColor(Color.RED);
			lowPdaBatteryLabel.setBackgroundColor(Color.RED);
			if (!diveEnded) {
				decoModelPanel1.setBackgroundColor(Color.BLACK);
				decoModelPanel2.setBackgroundColor(Color.BLACK);
				graphLayout.setBackgroundColor(Color.BLACK);
				ceilingInfoPanel.setBackgroundColor(Color.BLACK);
				twoDecoSumPanel.setBackgroundColor(Color.BLACK);
				stopsPanel.setBackgroundColor(Color.BLACK);
			}
			lowPdaBatteryLabel.setVisibility(View.VISIBLE);
			toggleTextColor(lowPdaBatteryLabel);
		} else
			lowPdaBatteryLabel.setVisibility(View.INVISIBLE);
	}

	// flashes the dive time and the current depth when their alarm limits are reached
	protected void updateAlarms() {
		// Time alarm: from the set minute on, minutes and seconds switch between red and yellow on
		// each call. A setting of 0 turns it off.
		if (!diveEnded) {
			if (AppSettings.getAlarmTime() != 0) {
				int timeAlarm = AppSettings.getAlarmTime();
				if (elapsedMinutes >= timeAlarm) {
					if (minuteAlarmToggle) {
						minuteValue.setTextColor(Color.YELLOW);
						secondValue.setTextColor(Color.YELLOW);
						minuteAlarmToggle = false;
					} else {
						minuteValue.setTextColor(Color.RED);
						secondValue.setTextColor(Color.RED);
						minuteAlarmToggle = true;
					}
				}
			}
			if (AppSettings.getAlarmDepth() > 0) {
				// The depth alarm compares the depth scaled by DepthUtils.unitFactor with
				// alarmLevel. When the diver comes back above the limit, the color is set back to
				// yellow once.
				if (this.depth * DepthUtils.unitFactor >= alarmLevel) {
					if (!maxDepthAlarmToggle) {
						currentDepthValue.setTextColor(Color.RED);
						maxDepthAlarmToggle = true;
					} else {
						currentDepthValue.setTextColor(Color.YELLOW);
						maxDepthAlarmToggle = false;
					}
				} else if (maxDepthAlarmToggle) {
					currentDepthValue.setTextColor(Color.YELLOW);
					maxDepthAlarmToggle = false;
				}
			}
		} else {
			// After the dive has ended, both alarms go back to steady yellow.
			minuteValue.setTextColor(Color.YELLOW);
			secondValue.setTextColor(Color.YELLOW);
			minuteAlarmToggle = false;
			maxDepthAlarmToggle = false;
			currentDepthValue.setTextColor(Color.YELLOW);
		}
	}

	/**
	 * Shows the absolute averaged speed in display units. It turns red only when the speed is
	 * above 9 while the diver is rising, that is when depth is less than previousDepth. The 9
	 * limit is applied before unitScale, so in feet mode it still refers to metres. previousDepth
	 * is updated last, so the next computeSpeed measures the change since this call.
	 */
	protected void updateSpeed() {
		double speed = computeSpeed();
		if (speed < 0) {
			speed *= -1;
		}
		if (!diveEnded) {
			if (speed > 9 && this.depth < previousDepth) {
				speedValue.setTextColor(Color.RED);
			} else
				speedValue.setTextColor(Color.YELLOW);
		} else
			speedValue.setTextColor(Color.YELLOW);
		speedValue.setText(String.format(Locale.US, "%.1f",speed * unitScale));
		previousDepth = this.depth;
	}

	/**
	 * Adds the newest change at the front and keeps six; the average × 60 is the speed, positive
	 * when rising. Example: three calls each 0.1 m shallower plus three unchanged give 0.3 / 6 ×
	 * 60 = 3.
	 */
	protected double computeSpeed() {
		double dv = previousDepth - this.depth;
		depthSamples.addFirst(dv);
		if (depthSamples.size() > 6) {
			depthSamples.removeLast();
		}
		double avgSum = 0;
		for (int i = 0; i < depthSamples.size(); i++) {
			avgSum += (Double) depthSamples.get(i);
		}
		double v = (avgSum) / depthSamples.size() * 60;
		return v;
	}

	/**
	 * Returning true without calling super ends dispatch for the power key, so it goes no further
	 * through the activity's key handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// swallow the power key
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Empty override, so the back key does not close the running dive.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
    }

	/**
	 * Builds the dive screen and decides whether to start a new dive or resume one. It binds every
	 * view, maps the lock flags to mode, reads the simulation speed from the session, and then
	 * either resets all dive state and builds the models, or restores time and max depth. The
	 * failing paths call finish(), which only requests closing, so the rest of onCreate still
	 * runs. The tick task is posted last, after all state and views are set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airean);
		// Keeps the screen on for the whole simulation.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The activity itself is the listener; onTouchEvent passes touches to this detector, which
		// calls onScroll.
		gestureDetector = new GestureDetector(this);
		digitalClock = (DigitalClock) findViewById(R.id.digitalClock1AirEan);
		maxDepthLabel = (TextView) findViewById(R.id.maxdepthAirEan_textview);
		currentDepthValue = (TextView) findViewById(R.id.currentdepthvalueAirEan_textview);
		currentDepthUnit = (TextView) findViewById(R.id.currentdepthunitAirEan_textview);
		msSpeedValue = (TextView) findViewById(R.id.msspeedvalueAirEan_textview);
		speedValue = (TextView) findViewById(R.id.speedvalueAirEan_textview);
		temperatureValue = (TextView) findViewById(R.id.temperaturevalueAirEan_textview);
		temperatureUnit = (TextView) findViewById(R.id.temperatureunitAirEan_textview);
		minuteValue = (TextView) findViewById(R.id.minutevalueAirEan_textview);
		secondValue = (TextView) findViewById(R.id.secondvalueAirEan_textview);
		maxDepthValue = (TextView) findViewById(R.id.maxdepthvalueAirEan_textview);
		graphLayout = (LinearLayout) findViewById(R.id.graphhAirEan_relativelayout);
		wifiFlipper = (ViewFlipper) findViewById(R.id.wifiAirEan_imageview);
		ceilingSign1 = (TextView) findViewById(R.id.ceilingsign1);
		ceilingSign2 = (TextView) findViewById(R.id.ceilingsign2);
		ceilingSign3 = (TextView) findViewById(R.id.ceilingsign3);
		dualCeiling1Sign1 = (TextView) findViewById(R.id.dualCeiling1_ceilingsign1);
		dualCeiling1Sign2 = (TextView) findViewById(R.id.dualCeiling1_ceilingsign2);
		dualCeiling1Sign3 = (TextView) findViewById(R.id.dualCeiling1_ceilingsign3);
		dualCeiling2Sign1 = (TextView) findViewById(R.id.dualCeiling2_ceilingsign1);
		dualCeiling2Sign2 = (TextView) findViewById(R.id.dualCeiling2_ceilingsign2);
		dualCeiling2Sign3 = (TextView) findViewById(R.id.dualCeiling2_ceilingsign3);
		modelSign1 = (ImageView) findViewById(R.id.modelSign1);
		modelSign2 = (ImageView) findViewById(R.id.modelSign2);
		phoneBatteryLabel = (TextView) findViewById(R.id.phonebatteryAirEan_textview);
		// The receiver writes phoneBatteryLabel, so it is registered once that view is bound.
		registerReceiver(this.batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		batteryImage = (ImageView) findViewById(R.id.bateryAirEan_imageview);
		mainLayout = (RelativeLayout) findViewById(R.id.aireanLayout);
		ceilingInfoPanel = (RelativeLayout) findViewById(R.id.pnlCeilingInfo);
		twoDecoSumPanel = (RelativeLayout) findViewById(R.id.twoDecosumLayout);
		dualCeilingPanel1 = (RelativeLayout) findViewById(R.id.dualCeiling1);
		dualCeilingPanel2 = (RelativeLayout) findViewById(R.id.dualCeiling2);
		dualNoDecoPanel1 = (RelativeLayout) findViewById(R.id.pnlDualnoDeco1);
		dualNoDecoPanel2 = (RelativeLayout) findViewById(R.id.pnlDualnoDeco2);
		decoModelPanel1 = (RelativeLayout) findViewById(R.id.pnlDecoModel1);
		decoModelPanel2 = (RelativeLayout) findViewById(R.id.pnlDecoModel2);
		modelViolatedPanel1 = (RelativeLayout) findViewById(R.id.pnlModelViolated1);
		modelViolatedPanel2 = (RelativeLayout) findViewById(R.id.pnlModelViolated2);
		permanentViolationPanel = (RelativeLayout) findViewById(R.id.pnlPermanentViolation);
		lowPdaBatteryLabel = (TextView) findViewById(R.id.lowPdaBattery);
		stopsPanel = (RelativeLayout) findViewById(R.id.pnlStops);
		noDecoTimeValue = (TextView) findViewById(R.id.noDecoTime);
		noDecoTime1Value = (TextView) findViewById(R.id.noDecoTime1);
		noDecoTime2Value = (TextView) findViewById(R.id.noDecoTime2);
		noDecoLabel = (TextView) findViewById(R.id.noDeco1);
		ceilingMeter1 = (TextView) findViewById(R.id.ceilingmeter1);
		ceilingMeter2 = (TextView) findViewById(R.id.ceilingmeter2);
		ceilingMeter3 = (TextView) findViewById(R.id.ceilingmeter3);
		ceilingTime1 = (TextView) findViewById(R.id.ceilingtime1);
		ceilingTime2 = (TextView) findViewById(R.id.ceilingtime2);
		ceilingTime3 = (TextView) findViewById(R.id.ceilingtime3);
		separatorLine1 = (TextView) findViewById(R.id.separator1);
		separatorLine2 = (TextView) findViewById(R.id.separator2);
		ceilingText = (TextView) findViewById(R.id.ceiling);
		minuteLabel2 = (TextView) findViewById(R.id.min2);
		dualNoDecoValue1 = (TextView) findViewById(R.id.dualnoDeco1);
		dualNoDecoValue2 = (TextView) findViewById(R.id.dualnoDeco2);
		dualDecoTitle1 = (TextView) findViewById(R.id.dualDecoTitle1);
		dualDecoTitle2 = (TextView) findViewById(R.id.dualDecoTitle2);
		modValueSymbol = (TextView) findViewById(R.id.modvaluesymbolAirEan_textview);
		decoModelText0 = (TextView) findViewById(R.id.decomodel0);
		decoModelText1 = (TextView) findViewById(R.id.decomodel1);
		decoModelText2 = (TextView) findViewById(R.id.decomodel2);
		modelTypeText1 = (TextView) findViewById(R.id.modelTypeDeco1);
		modelTypeText2 = (TextView) findViewById(R.id.modelTypeDeco2);
		dualCeiling1Meter1 = (TextView) findViewById(R.id.dualCeiling1_ceilingmeter1);
		dualCeiling1Meter2 = (TextView) findViewById(R.id.dualCeiling1_ceilingmeter2);
		dualCeiling1Meter3 = (TextView) findViewById(R.id.dualCeiling1_ceilingmeter3);
		dualCeiling1Time1 = (TextView) findViewById(R.id.dualCeiling1_ceilingtime1);
		dualCeiling1Time2 = (TextView) findViewById(R.id.dualCeiling1_ceilingtime2);
		dualCeiling1Time3 = (TextView) findViewById(R.id.dualCeiling1_ceilingtime3);
		dualCeiling1Separator1 = (TextView) findViewById(R.id.dualCeiling1_separator1);
		dualCeiling1Separator2 = (TextView) findViewById(R.id.dualCeiling1_separator2);
		dualCeiling2Meter1 = (TextView) findViewById(R.id.dualCeiling2_ceilingmeter1);
		dualCeiling2Meter2 = (TextView) findViewById(R.id.dualCeiling2_ceilingmeter2);
		dualCeiling2Meter3 = (TextView) findViewById(R.id.dualCeiling2_ceilingmeter3);
		dualCeiling2Time1 = (TextView) findViewById(R.id.dualCeiling2_ceilingtime1);
		dualCeiling2Time2 = (TextView) findViewById(R.id.dualCeiling2_ceilingtime2);
		dualCeiling2Time3 = (TextView) findViewById(R.id.dualCeiling2_ceilingtime3);
		dualCeiling2Separator1 = (TextView) findViewById(R.id.dualCeiling2_separator1);
		dualCeiling2Separator2 = (TextView) findViewById(R.id.dualCeiling2_separator2);
		modelLockText1 = (TextView) findViewById(R.id.modelLock1);
		modelLockText2 = (TextView) findViewById(R.id.modelLock2);
		violatedText1 = (TextView) findViewById(R.id.pnlViolated1);
		violatedText2 = (TextView) findViewById(R.id.pnlViolated2);
		violationLine1Text = (TextView) findViewById(R.id.violationLine1);
		violationLine2Text = (TextView) findViewById(R.id.violationLine2);
		stopTitle = (TextView) findViewById(R.id.stopTitle);
		stopMeter = (TextView) findViewById(R.id.stopMeter);
		stopMinutes = (TextView) findViewById(R.id.stopMinutes);
		stopSeconds = (TextView) findViewById(R.id.stopSeconds);
		stopSign = (TextView) findViewById(R.id.stopSign);
		cnsLabel = (TextView) findViewById(R.id.cns);
		cnsValue = (TextView) findViewById(R.id.cnsValue);
		cnsImage = (ImageView) findViewById(R.id.cnsAirEan_imageview);
		maxPpoImage = (ImageView) findViewById(R.id.maxppoAirEan_imageview);
		violationArrowImage = (ImageView) findViewById(R.id.violationArrow_imageview);
		ppO2Title = (TextView) findViewById(R.id.ppO2Title);
		ppO2Value = (TextView) findViewById(R.id.ppO2Value);
		deepSafetyTrigger = (TextView) findViewById(R.id.lbl_ds_ss_trigger);
		adLayout = (RelativeLayout) findViewById(R.id.advertisement);
		skipButton = (Button) findViewById(R.id.skip);
		orderButton = (Button) findViewById(R.id.order);
		
		// Air hides the CNS and ppO2 readouts. Other modes label the gas EAN followed by the
		// oxygen percentage from the settings, such as EAN32.
		if (AppSettings.getDiveMode() == 1) {// Air
			cnsLabel.setVisibility(View.INVISIBLE);
			cnsValue.setVisibility(View.INVISIBLE);
			ppO2Title.setVisibility(View.INVISIBLE);
			ppO2Value.setVisibility(View.INVISIBLE);
			modValueSymbol.setText(" " + getString(R.string.AIR) + " ");
		} else {
			cnsLabel.setVisibility(View.VISIBLE);
			cnsValue.setVisibility(View.VISIBLE);
			ppO2Title.setVisibility(View.VISIBLE);
			ppO2Value.setVisibility(View.VISIBLE);
			modValueSymbol.setText(" EAN" + AppSettings.getAirBarValue() + " ");
		}
		deepSafetyTrigger.setVisibility(View.INVISIBLE);
		configureGasMode();
		resetCeilingPanels();
		resetDualPanels();
		
		cnsImage.setAdjustViewBounds(true);
		cnsImage.setMaxWidth(45);
		maxPpoImage.setAdjustViewBounds(true);
		maxPpoImage.setMaxWidth(45);
		permanentViolationPanel.setVisibility(View.INVISIBLE);
		batteryImage.setVisibility(View.INVISIBLE);
		
		// Maps the DiveCounters lock flags to mode: both locked gives mode 3, and a single locked
		// model goes through setMode.
		if ((DiveCounters.getFirstModelLocked() == 1)
				&& DiveCounters.getSecondModelLocked() == 1) {
			mode = 3;
		} else if (DiveCounters.getFirstModelLocked() == 1) {
			mode = 1;
			setMode(1);
		} else if (DiveCounters.getSecondModelLocked() == 1) {
			mode = 2;
			setMode(2);
		} else {
			mode = 0;
		}
		// stopDepth starts at 0, so no deep-stop hint shows until updateDeepStop sets it.
		stopDepth = 0;
		twoDecoSumPanel.setVisibility(View.INVISIBLE);
		depthGraph = new DiveProfileChart();
		depthGraph.setContext(graphLayout.getContext());
		depthGraph.setContainer(graphLayout);
		graphLayout.setVisibility(View.VISIBLE);
		wifiFlipper.setVisibility(View.INVISIBLE);
		
		// The session's timeInterval becomes timeFactor. Without it the screen asks to close, and
		// timeFactor keeps diveInterval's initial 0.
		String timeIntervalString = SessionFileManager.getSimSessionTagContent("Dive", "timeInterval");
		if(!(timeIntervalString== null || "".equals(timeIntervalString))){
			diveInterval = Integer.parseInt(timeIntervalString);
		} else {
			Log.e(getLocalClassName(), "acceleartiontime is 0");
			setResult(RESULT_OK, new Intent());
			finish();
		}
		timeFactor = diveInterval;
		if (AppSettings.getUnit() == 1) {// metric
			depth = 0.9f;
		} else
			depth = 0.912f;// about 3 ft in meters
		// Reset scroll-axis.
		depthOffset = 0;

		try {
			// Resuming: a stored modelPixLastTime of 0 or empty aborts. Otherwise the clock
			// continues from savedDiveTime (754 s gives 12:34), and surfaceLog is written to the
			// dive folder before it is cleared below.
			if (!newDive) {
				//check if last dive modelPixLastTime is correct
				String lastSaveTime = SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime");
				if (("0".equals(lastSaveTime))
						|| ("".equals(lastSaveTime))) {
					Log.e(getLocalClassName(), "Cannot get modelPixLastTime");
					DepthMonitorSimulation.setGestureEnabled(true);
					sessionActive = false;
					surfaceLog = "";
					setResult(RESULT_OK, new Intent());
					finish();
				} else {
					// start from where you have finished
					elapsedMinutes = savedDiveTime / 60;
					elapsedSeconds = savedDiveTime % 60;
					
					// maxDepth is kept in metres, so the resumed label is multiplied by 3.28 for
					// feet.
					if (AppSettings.getUnit() == 1) {
						maxDepthValue.setText(String.format(Locale.US, "%.1f", maxDepth));
					} else {
						maxDepthValue.setText(String.format(Locale.US, "%.1f", maxDepth*3.28));
					}
					SessionFileManager.writeDiveFile(SessionFileManager.getSimSessionTagContent("Dive", "folder"), surfaceLog);
				}
			} else {	
				// New dive: a fresh logger and new models from the settings, with every stop flag,
				// the max depth and the clock reset. The max depth label shows 0.9 m or 3.0 ft,
				// matching the starting depth.
				diveLogger = new ProfileSettings();
				diveLogger.setStatus("100");
				initDecoModels();
				deepStopDone = false;
				safetyStopDone = false;
				safetyReached = false;
				deepReached = false;
				deepStopFinished = false;
				maxDepth = 0;
				diveEnded = false;
				elapsedMinutes = 0;
				elapsedSeconds = 0;
				sessionCounter = 0;
				if (AppSettings.getUnit() == 1)
					maxDepthValue.setText(String.format(Locale.US, "%.1f", 0.9));
				else
					maxDepthValue.setText(String.format(Locale.US, "%.1f", 3.0));
			}
		} catch (Exception ex) {
			Log.e(getLocalClassName(), "Error starting gauge mode");
			startErrorDialog = new AlertDialog.Builder(this).create();
			startErrorDialog.setTitle(getString(R.string.Warning));
			startErrorDialog
					.setIcon(android.R.drawable.ic_dialog_alert);
			startErrorDialog.setMessage(getString(R.string.warningdiveErrorGauge));
			startErrorDialog.setButton(getString(R.string.OK), new AirEanNoOpDialogListener(this));
			startErrorDialog.show();
			
			DepthMonitorSimulation.setGestureEnabled(true);
			sessionActive = false;
			surfaceLog = "";
			setResult(RESULT_OK, new Intent());
			finish();
		}
		// Cleared on every path once the start logic has run.
		surfaceLog = "";

		// unitScale converts metres to the displayed unit (1 or 3.28). metricUnits, 1 or 2,
		// chooses the metric or imperial branch in onScroll and finishDive.
		if (AppSettings.getUnit() == 1) {// metric
			unitScale = 1;
			metricUnits = 1;
			currentDepthUnit.setText("m.");
			msSpeedValue.setText("m/" + getString(R.string.minute));
			temperatureUnit.setText("°C");
		} else {
			unitScale = 3.28;
			metricUnits = 2;
			currentDepthUnit.setText("ft.");
			msSpeedValue.setText("ft/" + getString(R.string.minute));
			temperatureUnit.setText("°F");
		}
		sessionActive = true;

		if (metricUnits == 1) {
			currentDepthValue.setText(String.format(Locale.US, "%.1f", depth));
		} else {
			currentDepthValue.setText("3.0");
		}
		temperatureValue.setText("-");
		// dualModels is set again here from the second model's long name, after configureGasMode
		// set it from the selection number.
		if ("Disabled".equals(AppSettings.getModelNameLong2())) {
			decoModelText0.setText(AppSettings.getModelNameLong1());
			dualModels = false;
		} else {
			dualModels = true;
			decoModelText1.setText( AppSettings.getModelNameLong1());
			decoModelText2.setText( AppSettings.getModelNameLong2());
			modelTypeText1.setText( AppSettings.getModelNameLong1());
			modelTypeText2.setText( AppSettings.getModelNameLong2());
		}
		
        // Surface value equal to pressureOffset, so until the first drag ppO2 equals the oxygen
        // fraction.
        pressureMbar = 1000;
		alarmLevel = Alarms.toDisplayDepth( AppSettings.getAlarmDepth());
		// CNS continues from the value stored in the session, replacing the 0 set by
		// initDecoModels for a new dive.
		cnsClock = Double.parseDouble(SessionFileManager.getSimSessionTagContent("Dive", "cnsClock"));
		// When the simulation reports that diving is not allowed, the dive starts already
		// violated. With two models in mode 0 only model 2 is locked; in every other case the dive
		// ends with a missed-deco violation.
		if (DepthMonitorSimulation.diveMode && !DepthMonitorSimulation.diveAllowed) {
			if (dualModels) {
				if (mode == 0) {
					DiveCounters.setDecoViolationState(3);
					DiveCounters.setSecondModelLocked(1);
					setViolatedMode(2);
				} else {
					DiveCounters.setDecoViolationState(5);
					DiveCounters.setSecondModelLocked(1);
					showViolation(getString(R.string.MissedDeco), "-","GAUGE");
					diveLogger.markMissedDeco("CM+");
					ceilingActive = false;
				}
			} else {
				DiveCounters.setDecoViolationState(5);
				DiveCounters.setFirstModelLocked(1);
				showViolation(getString(R.string.MissedDeco),"-", "GAUGE");
				diveLogger.markMissedDeco("CM+");
				ceilingActive = false;
			}
		}
		skipButton.setOnClickListener(new AirEanDismissClickListener(this));
		orderButton.setOnClickListener(new AirEanOpenWebsiteListener(this));
		// A Handler created here runs tickTask on the main thread. Posting it last means the first
		// tick sees every view and field set above.
		handler = new Handler();
		handler.post(tickTask);
	}

	/**
	 * Gesture callbacks required by the listener interface that do nothing; only onScroll moves
	 * the diver.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * The power-key case ends the dive only while a session is active. Every other key goes to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		boolean eventHandled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_POWER:
			Toast.makeText(this, "You pressed the home button!",Toast.LENGTH_LONG).show();
			if( sessionActive )	{
				finishDive();
				finish();
			}
			break;
		default: // treat like normal key
			eventHandled = super.onKeyDown(keyCode, event);
		}

		return eventHandled;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * The battery receiver is registered only while the activity is in the foreground: it is
	 * unregistered here and registered again in onResume.
	 */
	@Override
	protected void onPause() {
		Log.i(getLocalClassName(), "onpause called");
		unregisterReceiver(batteryReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED) );
	}
	
	/**
	 * Handles scroll gestures: swiping down moves the diver deeper.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
			// scrollDelta is the distance from the gesture's first touch, not the per-event
			// distanceY. So each event of a long drag moves the diver by the whole drag so far
			// divided by 12000; 600 px gives 0.05 m per event.
			scrollDelta = e2.getY() - e1.getY();
			scrollSpeed = averageRate(scrollDelta / 12000);
		// The move is applied only if the trial speed from averageRate stays below 25 descending
		// and below 9 ascending.
		if (scrollSpeed < 9 && scrollSpeed > -25) {
			depth += ( scrollDelta / 12000 );
		}
		// Below 0.1 m, a further scrollDelta / 6000 is added without the speed check. For example,
		// 600 px adds 0.1 m more.
		if (depth < 0.1) {
			depth += ( scrollDelta / 6000 );
		}
		// Passing DepthUtils.maxOperatingDepth only sets maxDepthReached; refreshDisplay turns it
		// into a violation. Depth is then capped at 300 m.
		if (depth > DepthUtils.maxOperatingDepth) {
			maxDepthReached = true;
		}
		if(depth >300 ) {
			depth=300;
		}
		
		// 100 mbar per metre, so 20 m gives 3000. It is computed before the 0.01 m floor below, so
		// a depth above the surface gives a value below 1000.
		pressureMbar = 1000+(depth*100);
		if (depth < 0.1) {
			depth = 0.01f;
		}
		if (metricUnits == 1) {
			if (depth < 0.1) {
				currentDepthValue.setText("0.0");
			} else {
				currentDepthValue.setText(String.format(Locale.US, "%.1f", DepthUtils.roundDown(depth)));
			}
			temperatureValue
					.setText("-");

			// In metric mode, maxDepth is stored rounded down and shown unless the max-depth
			// violation has already blanked the label.
			if (this.depth > maxDepth) {
				maxDepth = DepthUtils.roundDown(depth);
				if( DiveCounters.getViolationMaxOpDepth() == 0 )// if dive is not flagged as max depth
									// reached
					maxDepthValue.setText(String.format(Locale.US, "%.1f", maxDepth)); 
			}
		} else {
			double depthFeet = depth * 3.28;
			if (depth * 3.28 < 0.1f) {
				currentDepthValue.setText("0.0");
			} else {
				currentDepthValue.setText(String.format(Locale.US, "%.1f", DepthUtils.roundDown(depthFeet)));
			}
			temperatureValue
					.setText("-");

			// Imperial: maxDepth is stored in metres unrounded and shown in feet.
			if (this.depth > maxDepth) {
				maxDepth = depth;
				if( DiveCounters.getViolationMaxOpDepth() == 0 )
					maxDepthValue.setText(String.format(Locale.US, "%.1f", DepthUtils.roundDown(depthFeet)));
			}
		}
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Leaving the screen while a dive is running saves it through finishDive, which also closes
	 * the activity.
	 */
	@Override
	protected void onStop() {
		if( sessionActive )	finishDive();
		Log.i(getLocalClassName(), "onstop called");
		super.onStop();
	}
	
	/**
	 * Passes touch events to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return gestureDetector.onTouchEvent(me);
	}

}
