/*
 * Wires a click on the main activity to the settings detail screen. Its request code matches the
 * one OpenMainMenuListener uses, so the code alone does not tell which of the two screens returned
 * a result.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

 	/**
 	 * Marks the activity running and opens SettingDetails for a result with request code 0.
 	 */
 	class OpenSettingDetailsListener implements View.OnClickListener {
 		final DepthMonitorLiteActivity activity;
       	
 		OpenSettingDetailsListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
 		
		public void onClick(View v) {
			DepthMonitorLiteActivity.app_alive = true;
			startSettingDetailsActivity(v);
		}  			
		
		 /**
		  * The intent is built from the clicked view's context, while the launch goes through the
		  * activity so that the result returns to it.
		  */
		 private void startSettingDetailsActivity(View v) {
				Intent startSettingsDetailsIntent = new Intent(v.getContext(), SettingDetails.class);
				activity.startActivityForResult(startSettingsDetailsIntent, 0);
			}
	}
