/*
 * Runs the surface screen of a dive simulation. It shows the settings, surface time, a plane
 * countdown, battery state, violation locks and last-dive details, and on a downward swipe it
 * starts the simulated dive in AirEanSimulation. Much of its state is static and shared with other
 * activities and with the refreshTask tick, chiefly elapsedMillis, diveMode, canDescend and
 * diveSession. Locks are kept both in DiveCounters and in the session file through
 * SessionFileManager. onCreate binds views, builds dialogs, computes modDepth and posts
 * refreshTask; onStart registers the battery receiver, sets diveMode from hasLastDive and calls
 * refreshDisplay; onStop unregisters the receiver and drops the handler. checkViolations passes
 * each violation to handleViolation or updateModelDisplay, and these block or allow diving through
 * endDiveUi and showDiveAllowed.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvenor.depthmonitor.lite.Alarms;
import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;
import com.velvenor.depthmonitor.lite.DiveProfileChart;
import com.velvenor.depthmonitor.lite.R;
import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthTables;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.DiveCounters;
import com.velvenor.depthmonitor.lite.decompression.DiveRecord;
import com.velvenor.depthmonitor.lite.decompression.DiveSession;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.Locale;

public class DepthMonitorSimulation
  extends Activity
  implements GestureDetector.OnGestureListener
{
	/**
	 * Session handed to the dive activity; startDive replaces it, either by resuming the last dive
	 * record or by creating a fresh session.
	 */
	public static DiveSession diveSession;
	/**
	 * Zero-padded surface-time parts written by updateSurfaceTime; clockSeconds is computed, but
	 * only hours and minutes go into surfaceValue.
	 */
	public static String clockHours;
	public static String clockMinutes;
	public static int clockSeconds;

	/**
	 * Set by the first qualifying downward scroll; once it is true, onScroll stops starting dives
	 * and reports later scrolls as not consumed.
	 */
	public static boolean scrollTriggered;
	/**
	 * diveMode is true when the session file records a last dive (hasLastDive in onStart); it
	 * chooses resume or new in startDive and shows the last-dive block. canDescend gates the swipe
	 * that starts a dive.
	 */
	public static boolean diveMode;
	public static boolean canDescend;
	/**
	 * over24Hours mirrors the return of updateClockFields; over48Hours is set by updateSurfaceTime
	 * at 48 whole hours or more.
	 */
	public static boolean over24Hours;
	public static boolean over48Hours;
	public static boolean batteryError;
	/**
	 * Whole hours and minute-of-hour of surface time, written by updateSurfaceTime and combined
	 * into minutes by updateCnsClock; elapsedMinutes keeps its last value once 24 hours have
	 * passed.
	 */
	public static int elapsedHours;
	public static int elapsedMinutes;

	 
	/**
	 * True between onStart and onStop; startDive clears it before leaving for the dive screen.
	 */
	public static boolean simulationRunning = false;
	private static boolean gestureEnabled = true;	
	/**
	 * Countdown text built by updateClockFields and joined as HH:MM by updateDiveTimer.
	 */
	public static String hoursText = "";
	public static String minutesText = "";

	public static boolean sessionActive=false;
	public static boolean surfaceFlag=true;
	/**
	 * Value shown under the MOD label in metric mode, computed once in onCreate: with a max ppO2
	 * setting of 1.4 and an air bar value of 32, 10 × (1.4 / 0.32 − 1) = 33.75, ceiled to 34,
	 * minus 1 gives 33.
	 */
	public static int modDepth=0;
	public static long lastTimeMillis=0;
	/**
	 * Only ever cleared, by hasLastDive when no last dive is recorded.
	 */
	private static String pendingLastDive="";
	/**
	 * Surface time in milliseconds that every lock period and countdown here is measured against:
	 * 3 600 000 ms per whole hour for locks, 60 000 ms per minute for checkDiveAllowed.
	 */
	public static long elapsedMillis=0; 
	/**
	 * Loaded from the session file in onCreate; Integer.parseInt throws there if the stored value
	 * is not a whole number.
	 */
	public static int timeInterval=1;
	/**
	 * Battery percentage that updateBatteryWarning compares against 25.
	 */
	public static int batteryLevel=0;
	/**
	 * Static copy of the last result of checkDiveAllowed.
	 */
	public static boolean diveAllowed=true;
	
	
	ImageView planeImage;
	ImageView dontDiveImage;
	private ImageView runtimeAlarmIcon;
	private ImageView depthAlarmIcon;

	private ImageView batteryImage;
	private TextView safetyStopSymbol;
	
	private TextView deepStopSymbol;
	private TextView deepStopValue;
	private TextView model1Symbol;
	private TextView model2Symbol;
	private TextView modeSymbol;
	private TextView runtimeAlarmValue;
	private TextView runtimeAlarmMin;
	private TextView depthAlarmValue;
	private TextView depthAlarmUnit;
	private TextView maxPpo2Symbol;
	private TextView maxPpo2Value;
	private TextView modSymbol;
	private TextView modLabel;
	private TextView lastDiveNumber;
	private TextView lastDiveDate;
	private TextView lastDiveDepth;
	private TextView lastDiveDepthUnit;
	private TextView lastDiveTime ;
	TextView phoneBattery;
	private TextView surfaceValue;
	RelativeLayout advertisementLayout;
	private Button orderButton;
	private Button skipButton;
	/**
	 * Both flags must be false before showDiveAllowed lifts the no-dive image, so a violation and
	 * a low battery each block diving on their own.
	 */
	boolean violationShown;
	boolean batteryWarningShown;
	TextView planeTime ;
	private TextView temperatureUnit;
	private TextView only1Model;
	private TextView violationsText;
	private TextView altitudeLevel;
	private TextView cnsTitle;
	private TextView cnsValue;
	private ViewFlipper wifiFlipper;

	Handler handler = null;
	private boolean exitRequested = false;
	/**
	 * Counts low-battery ticks up to 2; nothing in this class resets it, so once it has reached 2
	 * every later low reading goes straight to the error state.
	 */
	private int batteryCounter = 0;
	private AlertDialog startErrorDialog;
	private AlertDialog lastDiveErrorDialog;
	private AlertDialog lastDiveWarningDialog;
	AlertDialog exitDialog;
	
	private AlertDialog batteryDialog;
	private AlertDialog infoDialog;
	private RelativeLayout lastDiveLayout;
	private GestureDetector gestureDetector;
	private String errorText;
	private String exposureText;
	private String decoText;
	private String extremeText;
	private String timerText;
	public float surfaceDepth;
	private Button menuButton;
	private ImageView altitudeImage;

	/**
	 * Runnable posted to handler in onCreate, and posted again in onStart whenever onStop has
	 * cleared the handler.
	 */
	private Runnable refreshTask = 
			new DepthMonitorTickTask(this);

	/**
	 * Receives ACTION_BATTERY_CHANGED broadcasts between onStart and onStop.
	 */
	private BroadcastReceiver batteryReceiver = 
			new DepthMonitorBatteryReceiver(this);


	/**
	 * onScroll turns gestures off right before it starts a dive.
	 */
	public static void setGestureEnabled(boolean value) {
		DepthMonitorSimulation.gestureEnabled = value;
	}
	
	// Shows the error on a locked model until the lock period has passed, then unlocks it
	private void updateModelDisplay(boolean clearLock, String lockKey, int thresholdHours)
	  {
	    // Whole hours of surface time, truncated: 47 h 59 min gives 47, so a 48-hour lock still
	    // holds.
	    int hours = (int)(elapsedMillis / 3600000L);
	    // The first model is checked first; only when it is not locked does the else branch apply
	    // the same treatment to the second model's label.
	    if (DiveCounters.getFirstModelLocked() == 1) {
	      // Compares against the literal text "null", so nothing changes while the session holds
	      // that value for modelPixLastTime.
	      if (!"null".equals(SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime"))) {
	        if (hours < thresholdHours) {
	          try {
	            // Still inside the lock period: the error text stays on the first model and the
	            // counters are left alone.
	            this.model1Symbol.setText(this.errorText);
	            return;
	          } catch (Exception e) {
	            e.printStackTrace();
	            return;
	          }
	        }
	        try {
	          // Period over: the lock is cleared both in memory and in the session file so the two
	          // copies agree.
	          DiveCounters.setFirstModelLocked(0);
	          SessionFileManager.setSimSessionTagContent("Status", "firstModelLocked", "0");
	          // clearLock also resets the violation named by lockKey; any key other than these two
	          // is ignored.
	          if (clearLock)
	            if (lockKey.equals("violationExcExposure")) {
	              DiveCounters.setViolationExcExposure(0);
	              SessionFileManager.setSimSessionTagContent("Status", "violationExcExposure", "0");
	            } else if (lockKey.equals("decoViolationState")) {
	              DiveCounters.setDecoViolationState(0);
	              SessionFileManager.setSimSessionTagContent("Status", "decoViolationState", "0");
	            }
	          this.model1Symbol.setText(" " + AppSettings.getModelNameShort1() + " ");
	          return;
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return;
	        }
	      }
	    } else if (!"null".equals(SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime"))) {
	    	  try {
	        // Same rule for the second model: error text inside the period, then unlock, optional
	        // violation reset and the normal label after it.
	        if (hours < thresholdHours) {
	          model2Symbol.setText(errorText);
	        } else {
	          DiveCounters.setSecondModelLocked(0);
	          SessionFileManager.setSimSessionTagContent("Status", "secondModelLocked", "0");
	          if (clearLock) {
	            if (lockKey.equals("violationExcExposure")) {
	              DiveCounters.setViolationExcExposure(0);
	              SessionFileManager.setSimSessionTagContent("Status", "violationExcExposure", "0");
	            } else if (lockKey.equals("decoViolationState")) {
	              DiveCounters.setDecoViolationState(0);
	              SessionFileManager.setSimSessionTagContent("Status", "decoViolationState", "0");
	            }
	          }
	          model2Symbol.setText(" " + AppSettings.getModelNameShort2() + " ");
	        }
	      } catch (Exception e) {
	          	  e.printStackTrace();
	       }
	    }
	  }
	
	/**
	 * Builds the hours and minutes still left of a 24-hour countdown from surface duration and
	 * returns true once that day has passed.
	 */
	public static boolean updateClockFields(long durationMillis)
	{
	    boolean dayPassed = false;
	    // Example: 90 minutes gives hours 1, so the countdown reads 22 hours.
	    int hours = (int)(durationMillis / 3600000L); //we are calculating hr from duration
	    
	    if (hours < 24)
	    { dayPassed = false;
	      // Counts down from 23:59, so hour 0 shows 23.
	      int hoursLeft = 23 - hours;
	      if (hoursLeft < 10) {
	        hoursText = ("0" + Integer.toString(hoursLeft));
	      } else
	    	hoursText =  Integer.toString(hoursLeft);
	      
	      // Minutes left in the current hour: 90 minutes is minute 30, so 60 − 30 − 1 = 29 and the
	      // text becomes 22:29. Seconds are dropped.
	      int minutesLeft = 60 - (int)(durationMillis / 60000L % 60L) - 1;
	      if (minutesLeft < 10) {
	        minutesText =  ("0" + Integer.toString(minutesLeft));
	      }
	      else
	    	  minutesText = Integer.toString(minutesLeft);
	    }
	    else {
	    	// At 24 hours or more the texts keep their previous values and only true is returned.
	    	dayPassed = true;
	    }
	    return dayPassed;
	 }
	
	/**
	 * Returns whether a new dive may start and stores the same answer in diveAllowed.
	 */
	protected static boolean checkDiveAllowed() {
		boolean allowed=true;

		// The wait applies only when a model slot selects option 4 and that slot is not locked;
		// otherwise diving is always allowed.
		if ((AppSettings.getModelSelected1() == 4 && DiveCounters.getFirstModelLocked() != 1) ||
				(AppSettings.getModelSelected2() == 4 && DiveCounters.getSecondModelLocked() != 1)) {

			// Whole minutes of surface time: 9 min 59 s gives 9, which is below 10 and forbids
			// diving.
			int surfaceTime = (int)(elapsedMillis/1000)/60;
			allowed = true;
			if (surfaceTime < 10)
			{
				allowed = false;
				diveAllowed=false;
			} else
			{
				diveAllowed=true;
			}
		} else
		{
			allowed = true;
			diveAllowed=true;
		}
		
		return allowed;

	}
	
	
	public static boolean isGestureEnabled() {
		return gestureEnabled;
	}

	public static boolean hasLastDive() 
	{

		boolean hasLastDive = false;
		
			// Any stored content other than "0" counts as a recorded last dive.
			if (!"0".equals(SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime"))){
				hasLastDive = true;
			} else {
				hasLastDive = false;
			    pendingLastDive = "";
			}
		return hasLastDive;
	}
	
	/**
	 * Rebuilds every settings-driven label from AppSettings and the last-dive block from the
	 * session file; onStart calls it each time the screen becomes visible.
	 */
	private void refreshDisplay() 
	{
		// The violation line is hidden here; checkViolations shows it again while a lock still
		// applies.
		violationsText.setVisibility(View.INVISIBLE);
		modeSymbol.setVisibility(View.VISIBLE);
	
		// Unit 1 is metric; every other value takes the imperial branch.
		if(AppSettings.getUnit()==1)
		{      	    	
			// metric
			temperatureUnit.setText("°C");
			depthAlarmUnit.setText("m");
			lastDiveDepthUnit.setText("m");

			modSymbol.setText(" " + Integer.toString(modDepth));

			modLabel.setText("MOD (m)");
		} else
		{
			// Imperial unit.
			temperatureUnit.setText("°F");

			depthAlarmUnit.setText("ft");
			lastDiveDepthUnit.setText("ft");

			{
				// Recalculate MOD
				int modTemp = (int)Math.ceil(33*((AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0))-1))  - 1;

				// The imperial MOD is recomputed on each refresh: with 1.4 and 32, 33 × (1.4 /
				// 0.32 − 1) = 111.375, ceiled to 112, minus 1 gives 111.
				modSymbol.setText(Integer.toString(modTemp));
			}      
			modLabel.setText("MOD (ft)");
		} // Unit imperial

		//bottom labels start
		depthAlarmValue.setText(Integer.toString(Alarms.toDisplayDepth(AppSettings.getAlarmDepth())));


		// Levels 1 and 2 have their own images and any other value shows the level2 image, while
		// the text below is set only for levels 1 to 3 and keeps its old value otherwise.
		if(AppSettings.getAltitudeLevel() == 1 ) {
			this.altitudeImage.setImageResource( R.drawable.altitudelevel0);
		} 
		else if(AppSettings.getAltitudeLevel() == 2 ) {
			this.altitudeImage.setImageResource(R.drawable.level1);		
		}
		else {	
			this.altitudeImage.setImageResource(R.drawable.level2);	  			
		}
		
		switch (AppSettings.getAltitudeLevel()) {
		case 1: altitudeLevel.setText(getString(R.string.level1));break;
		case 2: altitudeLevel.setText(getString(R.string.level2));break;
		case 3: altitudeLevel.setText(getString(R.string.level3));break;
		}

		if(AppSettings.getSafetyStopEnabled() == 1 ){
			safetyStopSymbol.setVisibility(View.VISIBLE);
		} else {
			safetyStopSymbol.setVisibility(View.INVISIBLE);
		}


		// Conservatism 1 and 2 map to liberal and normal; any other value shows conservative.
		if(AppSettings.getConservatism() == 1){	
			deepStopValue.setText(getString(R.string.liberal));
		} else if(AppSettings.getConservatism() == 2){	
			deepStopValue.setText(getString(R.string.normal));
		} else {
			deepStopValue.setText(R.string.conservative);
		}

		if(AppSettings.getDeepStopEnabled() == 1){
			deepStopSymbol.setVisibility(View.VISIBLE);
		} else {
			deepStopSymbol.setVisibility(View.INVISIBLE);
		}


		// A runtime alarm of 0 hides the icon, the value and the minute label together.
		if(AppSettings.getAlarmTime() != 0) {

			runtimeAlarmIcon.setVisibility(View.VISIBLE);
			runtimeAlarmValue.setVisibility(View.VISIBLE);
			runtimeAlarmMin.setVisibility(View.VISIBLE);
			runtimeAlarmValue.setText(Integer.toString(AppSettings.getAlarmTime()));
		}else {	
			runtimeAlarmIcon.setVisibility(View.INVISIBLE);
			runtimeAlarmValue.setVisibility(View.INVISIBLE);
			runtimeAlarmMin.setVisibility(View.INVISIBLE);
		}

		// A depth alarm of exactly 0.0 counts as off.
		if(AppSettings.getAlarmDepth() != 0.0){			
			depthAlarmIcon.setVisibility(View.VISIBLE);
			depthAlarmValue.setVisibility(View.VISIBLE);
			depthAlarmUnit.setVisibility(View.VISIBLE);
		}else {	
			depthAlarmIcon.setVisibility(View.INVISIBLE);
			depthAlarmValue.setVisibility(View.INVISIBLE);
			depthAlarmUnit.setVisibility(View.INVISIBLE);
		}
		//bottom labels end

		if(AppSettings.getDiveMode() == 2) { //Gauge 

			// Gauge mode hides every model, MOD and ppO2 label; modeSymbol stays visible from the
			// top of this method.
			safetyStopSymbol.setVisibility(View.INVISIBLE);
			deepStopSymbol.setVisibility(View.INVISIBLE);
			deepStopValue.setVisibility(View.INVISIBLE);
			model1Symbol.setVisibility(View.INVISIBLE);
			model2Symbol.setVisibility(View.INVISIBLE);
			only1Model.setVisibility(View.INVISIBLE);
			modSymbol.setVisibility(View.INVISIBLE);
			modLabel.setVisibility(View.INVISIBLE);

			maxPpo2Value.setVisibility(View.INVISIBLE);
			maxPpo2Symbol.setVisibility(View.INVISIBLE);

			modeSymbol.setText(" GAUGE ");

		}else if(AppSettings.getDiveMode() == 1) { //Air

			modeSymbol.setText("  " + getString(R.string.AIR) + "  ");

			only1Model.setVisibility(View.INVISIBLE);
			model2Symbol.setVisibility(View.INVISIBLE);
			model1Symbol.setVisibility(View.INVISIBLE);

			// If the second model name is non-empty and not "Disabled", both model labels are
			// shown; otherwise only1Model shows the first name if it is valid, and no model label
			// is shown if neither name is.
			if(!AppSettings.getModelNameShort2().equals("") && !AppSettings.getModelNameShort2().equals("Disabled") )
			{		

				model1Symbol.setVisibility(View.VISIBLE);
				model1Symbol.setText(" " + AppSettings.getModelNameShort1() + " ");

				model2Symbol.setVisibility(View.VISIBLE);
				model2Symbol.setText(" " + AppSettings.getModelNameShort2() + " ");

			}else 
			{
				model1Symbol.setVisibility(View.INVISIBLE);	

				if(!AppSettings.getModelNameShort1().equals("") && !AppSettings.getModelNameShort1().equals("Disabled"))
				{		

					only1Model.setVisibility(View.VISIBLE);	
					only1Model.setText(" " + AppSettings.getModelNameShort1() + " ");

				}else {
					only1Model.setVisibility(View.INVISIBLE);	
				}
				model2Symbol.setVisibility(View.INVISIBLE);	
			}

			modSymbol.setVisibility(View.INVISIBLE);
			modLabel.setVisibility(View.INVISIBLE);

			maxPpo2Value.setVisibility(View.INVISIBLE);
			maxPpo2Symbol.setVisibility(View.INVISIBLE);

		} else //EAN
		{
			// The label includes the air bar value, so 32 gives " EAN32 ".
			modeSymbol.setText(" EAN" +  AppSettings.getAirBarValue() + " ");

			only1Model.setVisibility(View.INVISIBLE);
			model2Symbol.setVisibility(View.INVISIBLE);

			model1Symbol.setVisibility(View.INVISIBLE);

			if(!AppSettings.getModelNameShort2().equals("") && !AppSettings.getModelNameShort2().equals("Disabled") )
			{			
				model1Symbol.setVisibility(View.VISIBLE);
				model1Symbol.setText(" " + AppSettings.getModelNameShort1() + " ");

				model2Symbol.setVisibility(View.VISIBLE);
				model2Symbol.setText(" " + AppSettings.getModelNameShort2() + " ");

			}else {
				model1Symbol.setVisibility(View.INVISIBLE);

				if(!AppSettings.getModelNameShort1().equals("") && !AppSettings.getModelNameShort1().equals("Disabled"))
				{			
					only1Model.setVisibility(View.VISIBLE);			
					only1Model.setText(" " + AppSettings.getModelNameShort1() + " ");
				}else {
					only1Model.setVisibility(View.INVISIBLE);	
				}
				model2Symbol.setVisibility(View.INVISIBLE);
			}

			modSymbol.setVisibility(View.VISIBLE);
			modLabel.setVisibility(View.VISIBLE);

			maxPpo2Symbol.setVisibility(View.VISIBLE);
			maxPpo2Value.setVisibility(View.VISIBLE);
			// The numeric max ppO2 setting is written into maxPpo2Symbol; only the visibility of
			// maxPpo2Value is changed here.
			maxPpo2Symbol.setText(" " + Double.toString(AppSettings.getMaxPpo2set()));
		}

		// Reads back the mode text set just above, so the ppO2 fields stay hidden in Gauge and Air
		// mode whatever a branch above did.
		String modeText = modeSymbol.getText().toString();
		if( !modeText.contains("EAN") )
		{
			maxPpo2Value.setVisibility(View.INVISIBLE);

			maxPpo2Symbol.setVisibility(View.INVISIBLE);
		}


		// Display last dive details
		if(diveMode)
		{
			lastDiveLayout.setVisibility(View.VISIBLE);

			// Every field is read from the session file; a missing or malformed value throws into
			// the catch, and fields filled before the failure keep their new text.
			try
			{
				int reducedTemp;
				String temp;

				// The violation flag is read from the log of the dive folder named in the session,
				// not from the session status.
				if ("1".equals(SessionFileManager.getSimLogTagContent(SessionFileManager.getSimSessionTagContent("Dive", "folder"), "Status", "violationMaxOpDepth")))
				{
					// i.e. we have a violation...
					this.lastDiveDepth.setText("---");

				}
				else 
				{ // Display max depth of last dive
					if(AppSettings.getUnit()==1 )
					{
						temp = SessionFileManager.getSimSessionTagContent("Dive", "maxDepth");
						// Locale.US keeps a dot as the decimal separator whatever the device
						// locale.
						this.lastDiveDepth.setText(String.format(Locale.US, "%.1f",Double.parseDouble(temp)));
					}
					else if(AppSettings.getUnit()==2 )
					{
						temp = SessionFileManager.getSimSessionTagContent("Dive", "maxDepth");
						// Unit 2 multiplies the stored depth by 3.28: 18.0 becomes 59.04 and shows
						// as 59.0.
						this.lastDiveDepth.setText(String.format(Locale.US, "%.1f",Double.parseDouble(temp)*3.28));
					}
				}

				// Display last dive number 
				temp = SessionFileManager.getSimSessionTagContent("Dive", "number");			
				// Shown as number(numberInDay), for example 12(2).
				temp = temp + "(";
				temp = temp + SessionFileManager.getSimSessionTagContent("Dive", "numberInDay");			
				temp = temp + ")";
				this.lastDiveNumber.setText(temp);
				
				// Display last dive date 
				temp = SessionFileManager.getSimSessionTagContent("Dive", "folder");
				this.lastDiveDate.setText(DepthUtils.formatDisplayDate(temp));

				// Display last dive time 
				temp = SessionFileManager.getSimSessionTagContent("Dive", "timeSeconds");
				// Seconds are rounded up to whole minutes: 2521 s is 42.02 min and shows 43.
				reducedTemp = (int)Math.ceil((Integer.parseInt(temp)/60.0));
				this.lastDiveTime.setText(Integer.toString(reducedTemp));

			}
			catch(Exception e)
			{
				Log.e("ERROR", "Error loading lastDive: " + e.toString());

				// A fresh dialog is built on each failure and replaces the previous reference.
				this.lastDiveErrorDialog = new AlertDialog.Builder(this).create();
				this.lastDiveErrorDialog.setTitle(getString(R.string.Warning));
				this.lastDiveErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
				this.lastDiveErrorDialog.setMessage(this.getString(R.string.warningLastdiveError));
				this.lastDiveErrorDialog.setButton(getString(R.string.OK), new DepthMonitorNoOpDialogListener(this));

				this.lastDiveErrorDialog.show();

			}
		} else
		{
			lastDiveLayout.setVisibility(View.INVISIBLE);
		}					

	} //refreshDisplay()

	
	final void checkViolations()
	{
	    // Checks run in a fixed order of precedence: deco states 5 and 6, then max operating
	    // depth, the error-mode timer and exceptional exposure, each of which can end diving for
	    // its period, before the per-model deco states.
	    if (DiveCounters.getDecoViolationState() == 5) {       
	        handleViolation(48, this.decoText, "decoViolationState");
	      }
	    else if (DiveCounters.getDecoViolationState() == 6) {
	        handleViolation(48, this.decoText, "decoViolationState");
	      }
	    else if (DiveCounters.getViolationMaxOpDepth() == 1) {
	    	  handleViolation(48, this.extremeText, "violationMaxOpDepth");
	      }
	    else if (DiveCounters.getViolationErrModeTimer() == 1) {
	        handleViolation(48, this.timerText, "violationErrModeTimer");
	      }
	    else if (DiveCounters.getViolationExcExposure() == 1)
	      {
	        // With a second model selected, exposure ends diving only when both models are locked;
	        // otherwise only the locked model shows an error for 24 hours.
	        if (AppSettings.getModelSelected2() != 0)
	        {
	          if ((DiveCounters.getFirstModelLocked() == 1) && (DiveCounters.getSecondModelLocked() == 1)) {
	            handleViolation(24, this.exposureText, "violationExcExposure");
	          }
	          else {
	            updateModelDisplay(true, "violationExcExposure", 24);
	          }
	        }
	        else
	        {
	          handleViolation(24, exposureText, "violationExcExposure");
	        }
	      }
	    else if (DiveCounters.getDecoViolationState() == 1)
	      return;
	    else if (DiveCounters.getDecoViolationState() == 2)
	    {
	      // States 2 and 3 lock a single model for 48 hours without calling endDiveUi.
	      updateModelDisplay(true, "decoViolationState", 48);
	    }
	    else if (DiveCounters.getDecoViolationState() == 3) {
	        updateModelDisplay(true, "decoViolationState", 48);
	    }
	    else if (DiveCounters.getDecoViolationState() == 4) {
	        // State 4 acts only when a second model is selected; with a single model nothing
	        // happens.
	        if (AppSettings.getModelSelected2() != 0)
	          updateModelDisplay(true, "decoViolationState", 48);
	      }
	      else {
	        // Reached only when no flag above is set and the deco state is not 1 to 6.
	        DiveCounters.resetViolations(); 
	      }
	    
	  }

	
	
	final void endDiveUi() {
        // Blocks the descend swipe and shows the no-dive image.
        this.canDescend = false;
        this.dontDiveImage.setVisibility(View.VISIBLE);
        this.wifiFlipper.setVisibility(View.INVISIBLE);
        // The newDive check guards the log line, so "dive ended <" is appended once while newDive
        // stays true.
        if (!AirEanSimulation.newDive)
        {
          AirEanSimulation.newDive = true;
          SessionFileManager.writeDiveFile(SessionFileManager.getSimSessionTagContent("Dive", "folder"), "dive ended <");

        }
      return;
    }

	final void showDiveAllowed() {
		// Both blockers must be clear; otherwise the no-dive image stays.
		if ( !this.violationShown && !this.batteryWarningShown )
		{
			this.canDescend = true;
			this.dontDiveImage.setVisibility(View.INVISIBLE);
		}
		return;
	}
	
	/**
	 * The plane time countdown is shown only after 3 minutes (180000 ms) of surface time and
	 * before 24 hours; outside that window it is hidden.
	 */
	protected void updateDiveTimer()
	{
		// Also records in over24Hours whether a full day of surface time has passed.
		over24Hours = updateClockFields(elapsedMillis);
		if (!over24Hours)
		{
		// The comparison is strict, so exactly 180000 ms still hides the countdown.
		if (elapsedMillis > 180000L)
		{
		  this.planeImage.setVisibility(View.VISIBLE);
		  this.planeTime.setText(new StringBuilder(String.valueOf(hoursText)).append(":").append(minutesText).toString());
		  this.planeTime.setVisibility(View.VISIBLE);
		}
		else {
			this.planeImage.setVisibility(View.INVISIBLE);
			this.planeTime.setVisibility(View.INVISIBLE);
		}
		}		
		else 
		{
			this.planeImage.setVisibility(View.INVISIBLE);
			this.planeTime.setVisibility(View.INVISIBLE);
		}
} 
	
	/**
	 * While fewer than hrs whole hours have passed since surfacing, the display shows the
	 * violation and ends the dive. After that, the violation and both model locks are cleared in
	 * memory and in the session file. The model label shows the generic errorText, and the
	 * violations line shows violationText.
	 */
	public void handleViolation(int hrs, String violationText, String lockKey)
	  {
	    // Whole-hour truncation: with hrs 48, 47 h 59 min still shows the violation.
	    if ((int)(elapsedMillis / 3600000L) < hrs)
	    {
	      this.only1Model.bringToFront();
	      this.only1Model.setVisibility(View.VISIBLE);
	      this.only1Model.setText(this.errorText);
	      this.modeSymbol.setVisibility(View.INVISIBLE);
	      this.violationsText.setVisibility(View.VISIBLE);
	      this.violationsText.setText(violationText);
	      this.violationsText.bringToFront();
	      this.violationShown = true;
	      // Ends diving on every refresh while the period lasts; endDiveUi appends its log line
	      // only once while newDive stays true.
	      endDiveUi();
	    }
	    else {
	      this.violationShown = false;
	      // showDiveAllowed also needs batteryWarningShown to be false before the no-dive image
	      // goes away.
	      showDiveAllowed();
	      this.only1Model.setVisibility(View.INVISIBLE);
	      // Only the counter named by lockKey is reset; an unknown key still clears both model
	      // locks below.
	      if (lockKey.equals("decoViolationState")) {
	        SessionFileManager.setSimSessionTagContent("Status", lockKey, "0");
	        DiveCounters.setDecoViolationState(0);
	      }
	      else if (lockKey.equals("violationExcExposure")) {
	        DiveCounters.setViolationExcExposure(0);
	        SessionFileManager.setSimSessionTagContent("Status", lockKey, "0");
	      }
	      else if (lockKey.equals("violationErrModeTimer")) {
	        DiveCounters.setViolationErrModeTimer(0);
	        SessionFileManager.setSimSessionTagContent("Status", lockKey, "0");
	      }
	      else if (lockKey.equals("violationMaxOpDepth")) {
	        DiveCounters.setViolationMaxOpDepth(0);
	        SessionFileManager.setSimSessionTagContent("Status", lockKey, "0");
	      }
	      else if (lockKey.equals("violationMaxOpTime")) {
	        DiveCounters.setViolationMaxOpTime(0);
	        SessionFileManager.setSimSessionTagContent("Status", lockKey, "0");
	      }
	      // Both model locks are cleared whichever violation expired.
	      SessionFileManager.setSimSessionTagContent("Status", "firstModelLocked", "0");
	      SessionFileManager.setSimSessionTagContent("Status", "secondModelLocked", "0");
	      DiveCounters.setFirstModelLocked(0);
	      DiveCounters.setSecondModelLocked(0);
	    }
	  }

	
	public boolean updateSurfaceTime(long duration)
	{
	    // Returns true once a full day of surface time has passed.
	    boolean dayPassed = false;
	    
	    // Example: 3 h 5 min gives elapsedHours 3, clockHours "03" and surfaceValue "03:05".
	    this.elapsedHours = ((int)(duration / 3600000L));
	    // 48 whole hours or more sets over48Hours, independent of the 24-hour display limit.
	    if (this.elapsedHours >= 48)
	      over48Hours = true;
	    else
	      over48Hours = false;
	    if (this.elapsedHours < 24)
	    {
	      if (this.elapsedHours < 10)
	      {
	    	  clockHours = ("0" + Integer.toString(this.elapsedHours));
	      } else {
	    	  clockHours = Integer.toString(this.elapsedHours);
	      }
	      // Seconds within the current minute; not part of the displayed text.
	      clockSeconds = ((int)(duration / 1000L) % 60);
	      this.elapsedMinutes = ((int)(duration / 60000L % 60L));
	      if (this.elapsedMinutes < 10) {
	        clockMinutes = ("0" + Integer.toString(this.elapsedMinutes));
	      }
	      else {
	    	  clockMinutes = Integer.toString(this.elapsedMinutes);
	      }
	      this.surfaceValue.setText(new StringBuilder(String.valueOf(clockHours)).append(":").append(clockMinutes).toString());
	    } else {
	      // After 24 hours the display shows "--:--", and clockHours, clockMinutes and
	      // elapsedMinutes keep their last values.
	      dayPassed = true;
	      this.surfaceValue.setText("--:--");
	    }
	    return dayPassed;
	  }

	
	protected void updateCnsClock()
	{
		double cnsClock;
		// The CNS value is shown only in dive mode 3.
		if(AppSettings.getDiveMode() == 3)
		{
			if(!diveMode) 
			// if not diving
			{
				// Without a recorded last dive, the stored value is reset to "0" in the session
				// file.
				SessionFileManager.setSimSessionTagContent("Dive","cnsClock","0");
				cnsTitle.setVisibility(View.INVISIBLE);
				cnsValue.setVisibility(View.INVISIBLE);
			} else {
				//just read it from divefile
				cnsClock = Double.parseDouble(SessionFileManager.getSimSessionTagContent("Dive", "cnsClock"));
				// Surface minutes come from fields written by updateSurfaceTime, so that method
				// must run first for a current value: 2 h 15 min gives 135. The stored value,
				// which parseDouble above turns into a number and which is not caught here if
				// malformed, is scaled by DepthUtils.getTimeFactor and truncated to an int.
				double surfaceFactor = DepthUtils.getTimeFactor(elapsedHours*60+elapsedMinutes);
				cnsValue.setText(Integer.toString((int) (cnsClock*surfaceFactor) ) );

				cnsTitle.setVisibility(View.VISIBLE);
				cnsValue.setVisibility(View.VISIBLE);
			}
		}
		else 
		{					
			cnsTitle.setVisibility(View.INVISIBLE);
			cnsValue.setVisibility(View.INVISIBLE);
		}
	}

	
	/**
	 * A battery level of 25 % or less counts as a battery problem. The error state
	 * starts only on the third such call, because batteryCounter has to reach 2 first, and the
	 * dialog is shown only once while batteryError stays set.
	 */
	protected void updateBatteryWarning()
	{
		// 25 % counts as low; 26 % clears the warning.
		if (batteryLevel <= 25)
	    {
	      if (this.batteryCounter != 2) {
	        this.batteryCounter += 1;
	      } else {
	        // The red text and endDiveUi run on every low tick after the counter has reached 2,
	        // not only on the first one.
	        this.phoneBattery.setTextColor(Color.RED);
	        endDiveUi();
	        if (!batteryError)
	          this.batteryDialog.show();
	        batteryError = true;
	      }
	      // Set on every low tick, including the counting ones, so from the first low reading on,
	      // showDiveAllowed no longer lifts the no-dive image.
	      this.batteryWarningShown = true;
	    } else {
	      // Any reading above 25 clears the battery flags and allows diving again unless a
	      // violation is shown.
	      this.batteryWarningShown = false;
	      this.phoneBattery.setTextColor(Color.YELLOW);
	      showDiveAllowed();
	      this.batteryError = false;
	    }

		
	}
	
	/**
	 * Opens AirEanSimulation in one of three ways: it warns and stops when the last dive cannot be
	 * used, resumes the last dive record, or creates a fresh session with a new folder and header.
	 */
	public void startDive() 
	{

		// Cleared before the dive screen starts, while this activity is still in front.
		DepthMonitorSimulation.simulationRunning = false;
		Intent intent = new Intent(this, AirEanSimulation.class);

		try 
		{
			if (diveMode) // previous dive file exist?
			{
				// A last dive whose modelPixLastTime is "0" cannot be resumed; the user gets a
				// warning and no dive starts.
				if("0".equals(SessionFileManager.getSimSessionTagContent("Dive", "modelPixLastTime")))
				{
					Log.e("ERROR", "Error in dive mode");

					lastDiveWarningDialog = new AlertDialog.Builder(this).create();
					lastDiveWarningDialog.setTitle(getString(R.string.Warning));
					lastDiveWarningDialog.setIcon(android.R.drawable.ic_dialog_alert);
					lastDiveWarningDialog.setMessage(this.getString(R.string.warninglastdiveerrorSimulation));
					lastDiveWarningDialog.setButton(getString(R.string.OK), new DepthMonitorNoOpDialogListener2(this));

					lastDiveWarningDialog.show();
					return;
					
				}{
					// newDive false means endDiveUi has not marked the previous dive as ended, so
					// it is resumed from the last record with a fresh DepthTables.
					if (!AirEanSimulation.newDive)
					{
					
						DiveRecord diveRecord = new DiveRecord(true);
						
						DepthTables dt= new DepthTables();
						diveSession = new DiveSession(diveRecord,dt); 
						// The dive screen gets its folder through the "divefile" extra; the
						// request code is 0.
						intent.putExtra("divefile", diveSession.getDiveRecord().getFolder());
						startActivityForResult(intent, 0);


					}else
					{
						// reset and start a new dive

						DiveProfileChart.dataSet.clear();
						// Chart data and ambient pressure are reset so nothing carries over from
						// an earlier dive.
						DepthMonitorLiteActivity.ambientPressure = 0.0D;
						
						diveSession =  new DiveSession(); 						
						intent.putExtra("divefile", diveSession.getDiveRecord().getFolder());
						// The folder is created first, then each new dive file starts with a
						// version line and a fixed P0:1000 line.
						SessionFileManager.createSimFolder(diveSession.getDiveRecord().getFolder());
						SessionFileManager.writeDiveFile(diveSession.getDiveRecord().getFolder(),"Version number: " +
								getString(R.string.version) + "\n");
						SessionFileManager.writeDiveFile(diveSession.getDiveRecord().getFolder(),"P0:" + "1000" + "\n");
						AirEanSimulation.ceilingActive = false;

						startActivityForResult(intent, 0);



					}
				}
			}else
			{
				// No recorded last dive: always a fresh session, built the same way as a new dive
				// above.
				DiveProfileChart.dataSet.clear();
				DepthMonitorLiteActivity.ambientPressure = 0.0D;


				diveSession =  new DiveSession(); 
				AirEanSimulation.ceilingActive = false;
				SessionFileManager.createSimFolder(diveSession.getDiveRecord().getFolder());

				intent.putExtra("divefile", diveSession.getDiveRecord().getFolder());
				SessionFileManager.writeDiveFile(diveSession.getDiveRecord().getFolder(),"Version number: " +
						getString(R.string.version) + "\n");
				SessionFileManager.writeDiveFile(diveSession.getDiveRecord().getFolder(),"P0:" + "1000" + "\n");

				startActivityForResult(intent, 0); 
			} 


		} catch (Exception e) 
		{
			// Any exception while preparing the dive shows a warning instead of the dive screen.
			Log.e("ERROR", "Error occured when starting dive: ", e);
			startErrorDialog = new AlertDialog.Builder(this).create();
			startErrorDialog.setTitle(this.getString(R.string.Warning));
			startErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
			startErrorDialog.setMessage(this.getString(R.string.warningdiveError));
			startErrorDialog.setButton(getString(R.string.OK), new DepthMonitorNoOpDialogListener3(this));	

			startErrorDialog.show();
		}
	}
	
	
	
	/**
	 * The back key is ignored on this screen.
	 */
	@Override
	public void onBackPressed(){
        // Do Nothing, never back press here 
	}	
    

	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Keeps the screen on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// This activity is the listener; onTouchEvent passes it every touch so that onScroll can
		// start a dive.
		this.gestureDetector = new GestureDetector(this); 

		errorText = this.getString(R.string.Error);
		exposureText = this.getString(R.string.EXCEPTIONALEXPOSURE);
		decoText = this.getString(R.string.MissedDeco);
		extremeText = this.getString(R.string.EXTREME);
		timerText = "TIMER";

		altitudeLevel = (TextView)findViewById(R.id.altitudelevelMain_textview);
		altitudeImage = (ImageView)findViewById(R.id.altitudelevelMain_imageview);

		safetyStopSymbol = (TextView)findViewById(R.id.safetystopsymbolMain_textview);
		deepStopSymbol = (TextView)findViewById(R.id.deepstopsymbolMain_textview);
		deepStopValue = (TextView)findViewById(R.id.deepstopvalueMain_textview);
		only1Model = (TextView)findViewById(R.id.only1modelMain_textview);
		model1Symbol = (TextView)findViewById(R.id.model1symbolMain_textview);
		model2Symbol = (TextView)findViewById(R.id.model2symbolMain_textview);
		modeSymbol = (TextView)findViewById(R.id.modesymbolMain_textview);

		runtimeAlarmIcon = (ImageView)findViewById(R.id.runtimealarmiconMain_imageview);
		depthAlarmIcon = (ImageView)findViewById(R.id.depthalarmiconMain_imageview);
		runtimeAlarmValue = (TextView)findViewById(R.id.runtimealarmvalueMain_textview);
		runtimeAlarmMin = (TextView)findViewById(R.id.runtimealarmminMain_textview);
		depthAlarmValue = (TextView)findViewById(R.id.depthalarmvalueeMain_textview);
		depthAlarmUnit = (TextView)findViewById(R.id.depthalarmunitMain_textview);

		modSymbol = (TextView)findViewById(R.id.modsymbolMain_textview);
		modLabel = (TextView)findViewById(R.id.modMain_textview);
		maxPpo2Symbol = (TextView)findViewById(R.id.maxpp02symbolMain_textview);
		maxPpo2Value = (TextView)findViewById(R.id.maxppo2Main_textview);
		lastDiveNumber = (TextView)findViewById(R.id.lastdivevalueMain_textview);
		lastDiveDate = (TextView)findViewById(R.id.lastdivedateMain_textview);
		lastDiveDepth = (TextView)findViewById(R.id.lastdivedepthvalueMain_textview);
		lastDiveDepthUnit = (TextView)findViewById(R.id.lastdivedepthunitMain_textview);
		lastDiveTime = (TextView)findViewById(R.id.lastdivedivetimevalueMain_textview);
		phoneBattery = (TextView)findViewById(R.id.phonebatteryMain_textview);
		wifiFlipper = (ViewFlipper) findViewById(R.id.wifiMain_imageview);
		planeImage = (ImageView)findViewById(R.id.planeMain_imageview);
		dontDiveImage = (ImageView)findViewById(R.id.img_dontdive);
		batteryImage = (ImageView)findViewById(R.id.batteryMain_imageview);
		planeTime = (TextView)findViewById(R.id.planetimeMain_textview);
		temperatureUnit = (TextView)findViewById(R.id.temperatureunitMain_textview);
		surfaceValue = (TextView)findViewById(R.id.surfacevalueMain_textview);
		lastDiveLayout = (RelativeLayout) findViewById(R.id.lastdievaluesMain_relativelayout);
		cnsTitle = (TextView)findViewById(R.id.cnsTitleMain_textview);
		cnsValue = (TextView)findViewById(R.id.cnsValueMain_textview);
		violationsText = (TextView)findViewById(R.id.violationsMain_textview);

		advertisementLayout = (RelativeLayout)findViewById(R.id.advertisement);
		skipButton = (Button)findViewById(R.id.skip);
		orderButton = (Button)findViewById(R.id.order);


		//disable unnecessary views

		wifiFlipper.setVisibility(View.INVISIBLE);
		// The plane and CNS views are shown later, if at all, by updateDiveTimer and
		// updateCnsClock.
		cnsTitle.setVisibility(View.INVISIBLE);
		cnsValue.setVisibility(View.INVISIBLE);
		planeImage.setVisibility(View.INVISIBLE);
		planeTime.setVisibility(View.INVISIBLE);
		batteryImage.setVisibility(View.INVISIBLE);

		exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setTitle(getString(R.string.Warning));
		exitDialog.setIcon(android.R.drawable.ic_dialog_alert);
		exitDialog.setMessage(getString(R.string.warningexitSimulation));

		// The exit confirmation gets a Yes button handled by DepthMonitorEndDiveListener and a No
		// button.
		exitDialog.setButton(getString(R.string.Yes), new DepthMonitorEndDiveListener(this));
		exitDialog.setButton2(getString(R.string.No), new DepthMonitorNoOpDialogListener4(this));

		batteryDialog = new AlertDialog.Builder(this).create();
		batteryDialog.setTitle(getString(R.string.Warning));
		batteryDialog.setIcon(android.R.drawable.ic_dialog_alert);
		batteryDialog.setMessage(getString(R.string.warningBatteryError));
		batteryDialog.setButton(getString(R.string.OK), new DepthMonitorNoOpDialogListener5(this));

		infoDialog = new AlertDialog.Builder(this).create();
		infoDialog.setTitle(getString(R.string.Info));
		infoDialog.setIcon(android.R.drawable.ic_dialog_alert);
		infoDialog.setMessage(getString(R.string.simulationinfo1) + "\n\n" + getString(R.string.simulationinfo2));
		infoDialog.setButton(getString(R.string.OK), new DepthMonitorNoOpDialogListener6(this));
		
		// The simulation info is shown each time this activity is created.
		infoDialog.show();
		
		batteryDialog = new AlertDialog.Builder(this).create();
		batteryDialog.setTitle(getString(R.string.Warning));
		batteryDialog.setIcon(android.R.drawable.ic_dialog_alert);
		batteryDialog.setMessage(getString(R.string.warningBatteryError));
		batteryDialog.setButton(getString(R.string.OK), new DepthMonitorNoOpDialogListener7(this));
		
		
		menuButton = (Button)findViewById(R.id.mainemenuMain_button);
		menuButton.setOnClickListener(
				new DepthMonitorInfoClickListener(this)			
				);

		// Set Battery unknown
		phoneBattery.setText("-");

		// Check unit
		if(!(AppSettings.getUnit() == 1 )) 
		{
			// Imperial
			modDepth = (int)Math.ceil(33*((AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0))-1))  - 1;
			
		} else
		{
			// metric
			modDepth = (int)Math.ceil(10*((AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0))-1))  - 1;
		}

		Button settingsButton = (Button)findViewById(R.id.viewsetMain_button);
		settingsButton.setOnClickListener(
				new DepthMonitorOpenSettingsListener(this));

		skipButton.setOnClickListener(
				new DepthMonitorDismissClickListener(this));

		orderButton.setOnClickListener(
				new DepthMonitorOpenWebsiteListener(this));

		// The starting flags are copied from static fields of DepthMonitorLiteActivity.
		canDescend = DepthMonitorLiteActivity.showingMain ;
		over24Hours = DepthMonitorLiteActivity.isPhoneBatteryLow ;
		over48Hours = DepthMonitorLiteActivity.showingMain;
		timeInterval = Integer.parseInt(SessionFileManager.getSimSessionTagContent("Dive", "timeInterval"));
		
		// Initiate the periodic refresh of everything
		handler = new Handler();
		// Starts the periodic refresh; onStart then finds a non-null handler and does not post a
		// second copy.
		handler.post(refreshTask);


		Log.i(getLocalClassName(), "Simulation starts...");

		return;
	}



	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

		return;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Reported as consumed unless a dive has already been triggered.
		boolean wasConsumed = true;
		Log.i(getLocalClassName(), "SCROLL!");
		if (scrollTriggered != true)
		{

			// A drag whose end point is lower on screen than its start starts the dive, but only
			// while canDescend is true; upward drags are consumed without effect.
			if((e2.getY() - e1.getY() > 0) && 
					canDescend) 			
			{
				// user is scrolling down
				scrollTriggered = true;
				exitRequested = true;
				setGestureEnabled(false);
				startDive();
			}
		} else
		{
			wasConsumed = false;	
		}	

		return wasConsumed;
	}


	@Override
	public void onShowPress(MotionEvent e)
	{
		return;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	protected void onStart() 
	{
		Log.i(getLocalClassName(), "onStart called");

		super.onStart();

		exitRequested = false;
		// Marks the simulation as running both here and in DepthMonitorLiteActivity.
		DepthMonitorLiteActivity.isSimulationRunning = true;
		simulationRunning = true;

		// Null only after onStop, so coming back to this screen restarts the refresh.
		if (handler == null) {
			handler = new Handler();
			handler.post(refreshTask); // start
		} // handler is already set

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
		// right after registering.
		registerReceiver(batteryReceiver,  new IntentFilter( "android.intent.action.BATTERY_CHANGED"));

		// check Dive Mode
		if(hasLastDive())
		{
			// diveMode is set before refreshDisplay, which uses it to show or hide the last-dive
			// block.
			diveMode = true;

		} else
		{

			diveMode = false;
		}


		refreshDisplay();




	} // onStart()

	@Override
	protected void onStop()
	{
		simulationRunning = false;
	
		// Clearing the reference makes onStart create a new handler and post refreshTask again.
		handler = null;
		
		Log.i(getLocalClassName(), "onpause called");

		// Paired with the registration in onStart; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(this.batteryReceiver);
		super.onStop();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{

		// Every touch goes to the gesture detector, and its result is returned as whether the
		// event was handled.
		return this.gestureDetector.onTouchEvent(event);
	}
}
