package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;
import com.velvenor.depthmonitor.lite.simulation.DepthMonitorSimulation;

/**
 * Starts a simulation of the virtual dive that has been configured.
 */
class VirtualDiveSimulationClickListener implements View.OnClickListener {

	final VirtualDive host;

	VirtualDiveSimulationClickListener(VirtualDive host) {
		this.host = host;
	}

	//Simulates the virtual dive using the settings in the create virtual dive menu
	public void onClick(View v) {
		// The session is copied to the simulation logs before launch, so the simulation starts
		// with the settings just chosen.
		SessionFileManager.copySessionToSimLogs();
		// The host finishes before the launch, so the request code has no receiver.
		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorSimulation.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
