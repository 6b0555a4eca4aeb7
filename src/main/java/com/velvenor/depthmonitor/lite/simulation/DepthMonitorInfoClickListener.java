/*
 * Click handler that shows the simulation's exitDialog, which must already be built before any
 * click arrives.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.view.View;

class DepthMonitorInfoClickListener implements View.OnClickListener {   
    final DepthMonitorSimulation simulation;

   DepthMonitorInfoClickListener(DepthMonitorSimulation sim) {
      simulation = sim;
   }
   
   public void onClick(View arg0) {
      
      simulation.exitDialog.show();
   }
}
