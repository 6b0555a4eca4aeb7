/*
 * Runs when the end-dive dialog button is pressed. It clears the profile chart and, unless the
 * dive is already marked new, appends a "dive ended <" marker to the session folder file. It then
 * marks the dive new, closes the table streams when model 4 is selected, drops the session,
 * restores the basic settings, and finishes the activity with RESULT_OK.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvenor.depthmonitor.lite.DiveProfileChart;
import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DecoModel;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class DepthMonitorEndDiveListener 
implements DialogInterface.OnClickListener {
    final DepthMonitorSimulation simulation;

   DepthMonitorEndDiveListener(DepthMonitorSimulation sim) {
      simulation = sim;
   }

   public void onClick(DialogInterface dialog, int id) {
      DiveProfileChart.dataSet.clear();
      DiveProfileChart.maxDepth = 0.0;
      
      // The newDive check means that if the tick task already closed the dive after 180 s, the
      // marker is not written a second time.
      if (!AirEanSimulation.newDive)
         SessionFileManager.writeDiveFile(
            SessionFileManager.getSimSessionTagContent(
               "Dive", "folder"), "dive ended <");
      AirEanSimulation.newDive = true;
            
      
      
      if (AppSettings.getModelSelected1() == 4 ||
            AppSettings.getModelSelected2() == 4) {
         // The streams are closed only when the reader is open, and only when either model slot
         // selects 4.
         if (DepthUtils.tableStreamReader != 
         null) {
            DepthUtils.closeAssetStream();
            DecoModel.closeTableReader();
         }
      }
      
      DepthMonitorSimulation.diveSession = null;
      SessionFileManager.restoreBasicSettings();
      
      Intent intentToReturn = new Intent();
      simulation.setResult(Activity.RESULT_OK, intentToReturn);
      
      simulation.finish();
   }   
}
