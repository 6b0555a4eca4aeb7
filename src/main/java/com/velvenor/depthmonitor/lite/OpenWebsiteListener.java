/*
 * Stops the advertisement blinking and opens the vendor's web page in whatever app handles
 * ACTION_VIEW.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

	class OpenWebsiteListener implements View.OnClickListener {
	   	final DepthMonitorLiteActivity activity;
       	
	   	OpenWebsiteListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
      
	   	public void onClick(View v) {
			// Clearing the flag makes the next BlinkTask tick hide the advertisement layout.
			DepthMonitorLiteActivity.blinkActive = false;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dive-vendor.example/pages/DivePhone.aspx"));                         
			activity.startActivity(intent);
		}   
    }
