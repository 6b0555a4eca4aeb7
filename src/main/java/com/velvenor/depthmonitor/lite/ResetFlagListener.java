package com.velvenor.depthmonitor.lite;

import android.view.View;
import android.widget.Button;

	/**
	 * Clears the banner flag, so the next BlinkTask tick hides the advertisement layout.
	 */
	class ResetFlagListener implements Button.OnClickListener {
	   	final DepthMonitorLiteActivity activity;
       	
	   	ResetFlagListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}	
			
			public void onClick(View v) {
				DepthMonitorLiteActivity.blinkActive = false;
				}
			}
