/*
 * Advances the simulated dive once per second. Each run measures the real interval since the
 * previous run and scales time since the dive start into minutes and seconds. It then logs a
 * sample to the dive file and profile chart, refreshes the decompression, speed, battery and alarm
 * displays, and calls finishDive once the diver is shallow with no ceiling holding. All state
 * lives on the shared AirEanSimulation instance and its statics. The task must be posted once to
 * begin and then keeps itself going.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.view.View;

import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;
import com.velvenor.depthmonitor.lite.DiveProfileChart;
import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.DiveCounters;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * Runnable that reposts itself every second on the simulation handler while a dive runs, that is
 * while the surface screen's dive gesture is disabled; enabling it stops the chain.
 */
class ClockTickTask implements Runnable {
    final AirEanSimulation simulation;

   /**
    * Seeding lastTickMillis here makes the first run measure its interval from construction rather
    * than from the epoch.
    */
   ClockTickTask(AirEanSimulation sim) {
      simulation = sim;
      lastTickMillis = Calendar.getInstance().getTime().getTime();
   }
   /**
    * Wall-clock time of the previous run in milliseconds; it feeds both tickSeconds and the logged
    * tick interval.
    */
   long lastTickMillis;
   
   public void run() {

      if (!DepthMonitorSimulation.isGestureEnabled()) {
         // seconds since the previous tick
         simulation.tickSeconds = (Calendar.getInstance().getTime().getTime() - lastTickMillis) / 1000.0;
         // The interval is logged in raw milliseconds, while tickSeconds holds the same span in
         // fractional seconds.
         AirEanSimulation.diveLogger.setTickInterval(Long.toString(Calendar.getInstance().getTime().getTime() - lastTickMillis));
         // Must follow the lines above, which read the old value.
         this.lastTickMillis = 
            Calendar.getInstance().getTime().getTime();
         // Dive time counts from DepthMonitorSimulation.lastTimeMillis, not from summed ticks, so
         // a late tick does not make it drift. Seconds are truncated before scaling: 125,400 ms
         // gives 125, and a timeFactor of 2 turns that into 250.
         simulation.savedDiveTime = (int) ((lastTickMillis - 
               DepthMonitorSimulation.lastTimeMillis) / 1000) * 
                  AirEanSimulation.timeFactor;
         // 125 seconds splits into 2 minutes and 5 seconds.
         AirEanSimulation.elapsedSeconds = simulation.savedDiveTime % 60;
         AirEanSimulation.elapsedMinutes = simulation.savedDiveTime / 60;
         
         simulation.minuteValue.setText(Integer.toString(
               AirEanSimulation.elapsedMinutes));
         // Pads single digits, so 5 seconds shows as "05".
         if (AirEanSimulation.elapsedSeconds < 10)
            simulation.secondValue.setText("0" + 
               Integer.toString(AirEanSimulation.elapsedSeconds));
         else
            simulation.secondValue.setText(Integer.toString(
                  AirEanSimulation.elapsedSeconds));
         
         // Once the minutes reach the configured limit, the maxDepthReached flag stays set for the
         // rest of the simulation.
         if (AirEanSimulation.elapsedMinutes >= 
               DepthUtils.timeLimitMinutes)
            simulation.maxDepthReached = true;
         
         // Logging, file writes and chart samples happen only while a session is active; the clock
         // display above updates regardless.
         if (simulation.sessionActive) {
            
            AirEanSimulation.diveLogger.setDiveTime(Integer.toString(simulation.savedDiveTime));
            AirEanSimulation.diveLogger.setRunTime(Integer.toString(simulation.savedDiveTime));
            
            // Locale.US forces a dot as the decimal separator whatever the device locale, so the
            // file stays parseable.
            AirEanSimulation.diveLogger.setPressure(String.format(Locale.US, "%.1f", simulation.pressureMbar));
            AirEanSimulation.diveLogger.setAuxValue("0");
            AirEanSimulation.diveLogger.setBattery(Integer.toString(simulation.batteryLevel));
            AirEanSimulation.diveLogger.setExtraValue("0");
            
            
            // The whole logger record is written to the file named by the launching intent's
            // "divefile" extra.
            SessionFileManager.writeDiveFile(simulation.getIntent().getStringExtra ("divefile"), 
               AirEanSimulation.diveLogger.toString());
            
            // The metric branch plots metres; the other branch converts to feet at 3.28 per metre.
            if (simulation.metricUnits == 1) {
               // The extra 10 gives headroom below the deepest point on the chart's depth axis.
               DiveProfileChart.maxDepth = AirEanSimulation.maxDepth + 10.0;
               // The sample at time 0 is pinned to the surface so the profile starts at zero.
               // Depth is negated so deeper points plot lower.
               if (simulation.savedDiveTime == 0)
                  DiveProfileChart.dataSet.add(
                     simulation.savedDiveTime, 0.0);
               else
                  DiveProfileChart.dataSet.add(
                     simulation.savedDiveTime, -simulation.depth);
               simulation.depthGraph.showChart(
                     simulation.savedDiveTime);
            }
            else {
               // For example, a maxDepth of 20 m gives 65.6 + 10 = 75.6 ft.
               DiveProfileChart.maxDepth = 
                  AirEanSimulation.maxDepth * 3.28F + 10.0;
               if (simulation.savedDiveTime == 0)
                  DiveProfileChart.dataSet.add(
                     simulation.savedDiveTime, 0.0);
               else
                  DiveProfileChart.dataSet.add(
                     simulation.savedDiveTime, -simulation.depth * 3.28F);
               simulation.depthGraph.showChart(
                     simulation.savedDiveTime);
            }
         }
         
         
         // Mode 3 only tags the log record, skipping every deco display update and refreshDisplay.
         if (AirEanSimulation.mode == 3)
            AirEanSimulation.diveLogger.setMarker("AD+");
         else {
            // With no pending stops in either model, the no-deco time advances by the scaled tick,
            // through the single-model or the dual-model display.
            if (DiveCounters.getSecondDecoCount() == 0 && 
                  DiveCounters.getFirstDecoCount() == 0) {
               if (!simulation.dualModels)
                  simulation.updateNoDecoTime(simulation.tickSeconds * AirEanSimulation.timeFactor);
               else 
                  simulation.updateDecoDisplay(simulation.tickSeconds * AirEanSimulation.timeFactor);
            } else {
               // While stops are pending, the deco panels are hidden and the graph takes their
               // place.
               simulation.decoModelPanel1.setVisibility(View.INVISIBLE);
               simulation.decoModelPanel2.setVisibility(View.INVISIBLE);
               simulation.twoDecoSumPanel.setVisibility(View.INVISIBLE);
               simulation.graphLayout.setVisibility(View.VISIBLE);
            }
            
            simulation.refreshDisplay();
         }
         
         simulation.updateSpeed();
         simulation.flashLowBattery();
         
         simulation.updateAlarms();
         
         // end the dive once back at the surface with no ceiling left
         if (simulation.sessionActive) {
            // Below 0.8 depth units the diver counts as surfaced.
            if (simulation.depth < 0.8) {
               // The dive may end if no ceiling is active, or if the violation state is 5 or 6.
               if ((!AirEanSimulation.ceilingActive) || 
                     (DiveCounters.getDecoViolationState() == 5 || 
                     DiveCounters.getDecoViolationState() == 6)
                  ) {
                  // With one model, the dive ends when its ceiling meter is hidden or model 1 is
                  // set to 4.
                  if (!simulation.dualModels) {
                     if ((!simulation.ceilingMeter1.isShown()) || 
                           AppSettings.getModelSelected1() == 4)
                        simulation.finishDive();
                  }
                  else
                     if ((!(simulation.dualCeiling1Meter1.isShown() && 
                           DiveCounters.getFirstCeilingCount() == 0) && 
                        !(simulation.dualCeiling2Meter1.isShown() && 
                              DiveCounters.getSecondCeilingCount() == 0)) ||
                              AppSettings.getModelSelected2() == 4) 
                        simulation.finishDive();
               }
            }
         }
         

         // The banner follows blinkActive on every tick, so the dismiss listeners take effect
         // within a second.
         if (DepthMonitorLiteActivity.blinkActive) {
            simulation.adLayout.setVisibility(View.VISIBLE);
         } else {
            simulation.adLayout.setVisibility(View.INVISIBLE);
         }

         
         
         // Reposting only inside this branch is what stops the loop once the dive has ended.
         simulation.handler.postDelayed(this, 1000);
      }
   }
}
