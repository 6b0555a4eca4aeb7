/*
 * Click handler that opens a fixed web page with an ACTION_VIEW intent started from the simulation
 * activity. Before that, it clears blinkActive so the tick task hides the banner on its next run.
 */
package com.velvenor.depthmonitor.lite.simulation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;

class AirEanOpenWebsiteListener implements View.OnClickListener{
    final AirEanSimulation simulation;

   AirEanOpenWebsiteListener(AirEanSimulation sim) {
      simulation = sim;
   }
   
   
   
   public void onClick(View v) {
      // close the ad banner
      DepthMonitorLiteActivity.blinkActive = false;
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
            Uri.parse("http://www.vendor.example/pages/DivePhone.aspx"));
      simulation.startActivity(browserIntent);                                
   }
   
}
