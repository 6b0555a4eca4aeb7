package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Returns to the main screen by finishing VirtualDive and then starting DepthMonitorLiteActivity.
 */
class VirtualDiveMainClickListener implements View.OnClickListener {

	final VirtualDive host;

	VirtualDiveMainClickListener(VirtualDive host) {
		this.host = host;
	}

	public void onClick(View v) {
		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorLiteActivity.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
