/*
 * Dialog button handler that ignores the click, leaving the simulation state and display exactly
 * as they were.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.content.DialogInterface;

class AirEanNoOpDialogListener4
implements DialogInterface.OnClickListener {
    final AirEanSimulation simulation;

   AirEanNoOpDialogListener4(AirEanSimulation sim) {
      simulation = sim;
   }

   public void onClick(DialogInterface dialog, int id) {
      // do nothing
   }   
}
