/*
 * Switches the Mode screen to dive mode 2. It saves 2 to AppSettings and to the session Settings
 * section, then disables and hides the percentage bar, its label and value, and the ppO2 spinner.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ModeSelectTwoListener implements View.OnClickListener {

	final Mode mode;

	ModeSelectTwoListener(Mode activity) {
		mode = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		// Selecting mode 2 again does nothing. Unlike modes 1 and 3, there is no gauge-lock check
		// here.
		if (AppSettings.getDiveMode() != 2) {
			AppSettings.setDiveMode(2);
			SessionFileManager.setSessionTagContent("Settings", "diveMode",
					"2");
			mode.nitroxSeekBar.setEnabled(false);
			mode.maxPpo2Spinner.setEnabled(false);
			mode.nitroxValueText.setVisibility(View.INVISIBLE);
			mode.nitroxLabel.setVisibility(View.INVISIBLE);
			mode.maxPpo2Spinner.setVisibility(View.INVISIBLE);
			mode.nitroxSeekBar.setVisibility(View.INVISIBLE);
		}
	}
}
