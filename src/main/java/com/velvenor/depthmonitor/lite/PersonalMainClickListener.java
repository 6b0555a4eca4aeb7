package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Returns to the main screen by finishing this host and then starting DepthMonitorLiteActivity.
 */
class PersonalMainClickListener implements View.OnClickListener {

	final PersonalSettings host;

	PersonalMainClickListener(PersonalSettings host) {
		this.host = host;
	}

	/**
	 * The host is finished before the launch, so any result sent back to it is never handled.
	 */
	public void onClick(View v) {

		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorLiteActivity.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
