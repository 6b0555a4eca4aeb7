/*
 * Converts each battery broadcast into a whole percentage, stores it on the simulation for the
 * tick task to log, and shows it in the phone battery label.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AirEanBatteryReceiver extends BroadcastReceiver{
    final AirEanSimulation simulation;

   AirEanBatteryReceiver(AirEanSimulation sim) {
      simulation = sim;
   }
   
   public void onReceive( Context arg0, Intent intent ) {
      int level =  intent.getIntExtra("level",  0); 
      int scale =  intent.getIntExtra("scale", 100); 
      // Multiplying before dividing keeps integer division from truncating; level 45 on scale 50
      // gives 4500 / 50 = 90.
      simulation.batteryLevel = (level*100)/scale;
      simulation.phoneBatteryLabel.setText(String.valueOf(simulation.batteryLevel) + "%");
   }

}
