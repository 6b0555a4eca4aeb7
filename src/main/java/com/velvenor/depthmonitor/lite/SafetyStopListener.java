/*
 * Copies the Conservatism screen's safety-stop checkbox into AppSettings and the session file's
 * Settings section, storing 1 when it is checked after the click and 0 when it is not.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class SafetyStopListener implements View.OnClickListener {

	final Conservatism conservatism;
	
	SafetyStopListener(Conservatism cons) {
		conservatism = cons;
	}
	
	@Override
	public void onClick(View v) {
		
		// A checkbox toggles itself before its click listener runs, so this reads the new state
		// the user just chose.
		if(conservatism.safetyStopCheck.isChecked()) {
			conservatism.safetyStopCheck.setChecked(true);
			AppSettings.setSafetyStopEnabled(1);
			SessionFileManager.setSessionTagContent("Settings", "safetyStopEnabled", "1");
		}
		else {
			conservatism.safetyStopCheck.setChecked(false);
			AppSettings.setSafetyStopEnabled(0);
			SessionFileManager.setSessionTagContent("Settings", "safetyStopEnabled", "0");
		}
		
	}
}
