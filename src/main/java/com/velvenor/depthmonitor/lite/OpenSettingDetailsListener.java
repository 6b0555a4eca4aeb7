package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

 	/**
 	 * Prepares the activity first, then marks it running and opens SettingDetails for a result
 	 * with request code 0.
 	 */
 	class OpenSettingDetailsListener implements View.OnClickListener {
 		final DepthMonitorLiteActivity activity;
       	
 		OpenSettingDetailsListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
 		
		public void onClick(View v) {
			// Runs before the new activity starts, so whatever it prepares is in place when
			// SettingDetails opens.
			activity.prepareForSettingDetails();
			activity.isRunning = true;
			startSettingDetailsActivity(v);
		}  			
		
		 private void startSettingDetailsActivity(View v) {
				Intent startSettingsDetailsIntent = new Intent(v.getContext(), SettingDetails.class);
				activity.startActivityForResult(startSettingsDetailsIntent, 0);
			}
	}
