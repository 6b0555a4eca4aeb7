package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Returns to the main screen from statistics.
 */
class StatisticsDisplayMainClickListener implements View.OnClickListener {

	final StatisticsDisplay host;

	StatisticsDisplayMainClickListener(StatisticsDisplay host) {
		this.host = host;
	}

	public void onClick(View v) {
		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorLiteActivity.class);
		// Make it a subactivity so we know when it returns
		launchPreferencesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// If you pressed the back button, it would return to the super top screen
		// With NEW_TASK, Android cancels the result immediately, so request code 0 never yields a
		// real result.
		launchPreferencesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
