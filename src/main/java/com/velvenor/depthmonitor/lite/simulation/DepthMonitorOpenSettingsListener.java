/*
 * Click handler that starts the SettingDetails activity for a result with request code 0. The
 * result comes back to the simulation activity's onActivityResult.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.content.Intent;
import android.view.View;

import com.velvenor.depthmonitor.lite.SettingDetails;

class DepthMonitorOpenSettingsListener implements View.OnClickListener {
    final DepthMonitorSimulation simulation;

   DepthMonitorOpenSettingsListener(DepthMonitorSimulation sim) {
      simulation = sim;
   }   
   public void onClick(View v) {
      Intent intent = new Intent(v.getContext(), SettingDetails.class);
      simulation.startActivityForResult(intent, 0);
   }   
}
