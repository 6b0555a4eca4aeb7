package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

 	/**
 	 * Reads the activity's running flag, then marks it running and opens SettingDetails for a result
 	 * with request code 0.
 	 */
 	class OpenSettingDetailsListener implements View.OnClickListener {
 		final DepthMonitorLiteActivity activity;
       	
 		OpenSettingDetailsListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
 		
		public void onClick(View v) {
			// Reads the running flag before the new activity starts.
			activity.isRunning();
			DepthMonitorLiteActivity.app_alive = true;
			startSettingDetailsActivity(v);
		}  			
		
		 private void startSettingDetailsActivity(View v) {
				Intent startSettingsDetailsIntent = new Intent(v.getContext(), SettingDetails.class);
				activity.startActivityForResult(startSettingsDetailsIntent, 0);
			}
	}
