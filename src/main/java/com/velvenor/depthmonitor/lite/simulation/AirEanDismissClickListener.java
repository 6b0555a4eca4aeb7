/*
 * Click handler that clears the shared blinkActive flag, so the tick task hides the banner layout
 * on its next one-second run.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.view.View;

import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;

class AirEanDismissClickListener implements View.OnClickListener {
    final AirEanSimulation simulation;

   AirEanDismissClickListener(AirEanSimulation sim) {
      simulation = sim;
   }
   
   public void onClick(View arg0) {
      
      DepthMonitorLiteActivity.blinkActive = false;
   }
   
}
