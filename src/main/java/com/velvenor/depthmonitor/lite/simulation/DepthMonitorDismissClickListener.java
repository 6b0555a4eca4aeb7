/*
 * Click handler that clears the shared blinkActive flag, so the depth monitor tick task hides the
 * advertisement layout on its next run.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.view.View;

import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;

class DepthMonitorDismissClickListener implements View.OnClickListener {
    final DepthMonitorSimulation simulation;

   DepthMonitorDismissClickListener(DepthMonitorSimulation sim) {
      simulation = sim;
   }
   
   public void onClick(View arg0) {
      
      DepthMonitorLiteActivity.blinkActive = false;
   }
   
}
