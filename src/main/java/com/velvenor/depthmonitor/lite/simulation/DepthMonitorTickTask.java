/*
 * Drives the surface screen once per second while simulationRunning holds. Each run updates the
 * battery warning and the CNS clock. In dive mode it then measures time since the session's stored
 * timestamp, updates the timers and violations, and logs a surface sample or closes the dive after
 * three minutes. It also chooses between the dive-allowed view and the no-dive handling.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.view.View;

import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;
import com.velvenor.depthmonitor.lite.DiveProfileChart;
import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.Calendar;

class DepthMonitorTickTask implements Runnable { 
    final DepthMonitorSimulation simulation;

   DepthMonitorTickTask(DepthMonitorSimulation sim) {
      simulation = sim;
      diveSeconds = 0;
   }
   
   /**
    * Scaled seconds since lastTimeMillis, recomputed on each logging tick.
    */
   int diveSeconds;
   
   public void run() {
      
      // The task reposts itself only inside this check, so clearing simulationRunning stops the
      // chain.
      if (DepthMonitorSimulation.simulationRunning) {
         simulation.updateBatteryWarning();
         simulation.updateCnsClock();

         if (DepthMonitorSimulation.diveMode) {
            
            // The "modelPixLastTime" tag must hold a millisecond timestamp as decimal text, since
            // Long.parseLong accepts nothing else.
            DepthMonitorSimulation.elapsedMillis = 
                  Calendar.getInstance().getTime().getTime() - 
                  Long.parseLong(SessionFileManager.getSimSessionTagContent(
                        "Dive", "modelPixLastTime"));
            
            simulation.updateDiveTimer();
            
            simulation.updateSurfaceTime( 
                  DepthMonitorSimulation.elapsedMillis);
            
            simulation.checkViolations();
            
            // Surface samples are logged only when descent is possible and the current dive has
            // not been marked new.
            if (DepthMonitorSimulation.canDescend && !AirEanSimulation.newDive) {
               // Seconds are truncated before scaling: 61,900 ms with a timeInterval of 1 gives
               // 61.
               diveSeconds = (int) (
                     (Calendar.getInstance().getTime().getTime() - 
                           DepthMonitorSimulation.lastTimeMillis) / 1000) * 
                        DepthMonitorSimulation.timeInterval;

               // After 180,000 ms (three minutes), newDive is set, so later ticks skip this branch
               // and the end marker is written once.
               if (DepthMonitorSimulation.elapsedMillis > 180000) {
                  AirEanSimulation.newDive = true;
                  SessionFileManager.writeDiveFile(
                     SessionFileManager.getSimSessionTagContent(
                        "Dive", "folder"), "dive ended <");
               } else {
                  AirEanSimulation.diveLogger.setPressure("1000");
                  AirEanSimulation.diveLogger.setDiveTime(Integer.toString(diveSeconds));
                  AirEanSimulation.diveLogger.setBattery(Integer.toString(DepthMonitorSimulation.batteryLevel));
                  // Samples accumulate in surfaceLog rather than being written to the file on each
                  // tick.
                  AirEanSimulation.surfaceLog += AirEanSimulation.diveLogger.toString();
                  if (AppSettings.getUnit() == 1) {
                     DiveProfileChart.dataSet.add(diveSeconds, -simulation.surfaceDepth);
                  } else {
                     DiveProfileChart.dataSet.add(diveSeconds, -simulation.surfaceDepth * 3.28F);
                  }
               }
            }
            
            
            
            // When diving is not allowed and model 2 is 0, the dive UI ends; otherwise descent
            // stays permitted and the don't-dive image is shown.
            if (DepthMonitorSimulation.checkDiveAllowed() == false) {

               if (AppSettings.getModelSelected2() == 0) {
                  simulation.endDiveUi();
               } else {
                  DepthMonitorSimulation.canDescend = true;
                  simulation.dontDiveImage.setVisibility(View.VISIBLE);
               }
                        
            } else {
               // The dive-allowed view is shown only when neither the violation nor the battery
               // warning is up.
               if (simulation.violationShown == false &&
                     simulation.batteryWarningShown == false)
                  simulation.showDiveAllowed();
            }
            
         } else {
            simulation.planeImage.setVisibility(View.INVISIBLE);
            simulation.planeTime.setVisibility(View.INVISIBLE);         
         }
         
         
         
         // The banner follows blinkActive on every tick, so the dismiss listeners take effect
         // within a second.
         if (DepthMonitorLiteActivity.blinkActive) {
            simulation.advertisementLayout.setVisibility(View.VISIBLE);
         } else {
            simulation.advertisementLayout.setVisibility(View.INVISIBLE);
         }

         simulation.handler.postDelayed(this, 1000);
      }
   }     
}
