/*
 * Dialog button handler that discards the dialog and button id it receives, and changes nothing in
 * the simulation.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.content.DialogInterface;

class DepthMonitorNoOpDialogListener6
implements DialogInterface.OnClickListener {
    final DepthMonitorSimulation simulation;

   DepthMonitorNoOpDialogListener6(DepthMonitorSimulation sim) {
      simulation = sim;
   }

   public void onClick(DialogInterface dialog, int id) {
      // do nothing
   }   
}
