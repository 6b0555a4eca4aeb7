package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens PersonalSettings from the Settings screen as a subactivity, using request code 0.
 */
class SettingsPersonalClickListener implements View.OnClickListener {

	final Settings host;

	SettingsPersonalClickListener(Settings host) {
		this.host = host;
	}

	/**
	 * The intent is built from the clicked view's context.
	 */
	public void onClick(View v) {
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), PersonalSettings.class);
		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
