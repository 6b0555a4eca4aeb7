package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens PersonalSettings from the setting details page, using request code 0.
 */
class SettingDetailsPersonalClickListener implements View.OnClickListener {

	final SettingDetails host;

	SettingDetailsPersonalClickListener(SettingDetails host) {
		this.host = host;
	}

	public void onClick(View v) {
		// Ignores the click while DepthMonitorLiteActivity.isSimulationRunning is set, so nothing is
		// opened from the simulation.
		if(!DepthMonitorLiteActivity.isSimulationRunning)
		{
			Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), PersonalSettings.class);

			// Make it a subactivity so we know when it returns
			host.startActivityForResult(launchPreferencesIntent, 0);
		}
	}
	
}
