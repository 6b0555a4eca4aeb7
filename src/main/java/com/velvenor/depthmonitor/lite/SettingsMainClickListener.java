package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Returns to the main screen by finishing Settings and then launching DepthMonitorLiteActivity.
 */
class SettingsMainClickListener implements View.OnClickListener {

	final Settings host;

	SettingsMainClickListener(Settings host) {
		this.host = host;
	}

	/**
	 * The host finishes first, so the request code it uses has no receiver.
	 */
	public void onClick(View v) {
		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorLiteActivity.class);
		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
