/*
 * Finishes the SimulatedDives host, then launches DepthMonitorLiteActivity through
 * startActivityForResult with request code 0. The intent is built from the clicked view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class SimulatedDivesMainClickListener implements View.OnClickListener {

	final SimulatedDives host;

	SimulatedDivesMainClickListener(SimulatedDives host) {
		this.host = host;
	}

	public void onClick(View v) {

		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorLiteActivity.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
