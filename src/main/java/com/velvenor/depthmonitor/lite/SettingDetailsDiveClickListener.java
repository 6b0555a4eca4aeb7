package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens DiveSettings from the setting details page, using request code 0.
 */
class SettingDetailsDiveClickListener implements View.OnClickListener {

	final SettingDetails host;

	SettingDetailsDiveClickListener(SettingDetails host) {
		this.host = host;
	}

	public void onClick(View v) {
		// Ignores the click while DepthMonitorLiteActivity.isSimulationRunning is true, so nothing is
		// opened from the simulation.
		if(!DepthMonitorLiteActivity.isSimulationRunning)
		{
			Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DiveSettings.class);

			// Make it a subactivity so we know when it returns
			host.startActivityForResult(launchPreferencesIntent, 0);
		}
	}
	
}
