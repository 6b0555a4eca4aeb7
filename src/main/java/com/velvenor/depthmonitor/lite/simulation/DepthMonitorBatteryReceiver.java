package com.velvenor.depthmonitor.lite.simulation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DepthMonitorBatteryReceiver extends BroadcastReceiver{
    final DepthMonitorSimulation simulation;

   DepthMonitorBatteryReceiver(DepthMonitorSimulation sim) {
      simulation = sim;
   }
   
   /**
    * Writes the battery percentage into batteryLevel, which the tick task logs as the battery
    * value. Example: level 30 on scale 60 gives 50.
    */
   public void onReceive( Context arg0, Intent intent ) {
      int level =  intent.getIntExtra("level",  0); 
      int scale =  intent.getIntExtra("scale", 100); 
      
      // we save it to the variable below
      DepthMonitorSimulation.batteryLevel = (level * 100) / scale;
      
      simulation.phoneBattery.setText(String.valueOf(DepthMonitorSimulation.batteryLevel) + "%");
   }

}
