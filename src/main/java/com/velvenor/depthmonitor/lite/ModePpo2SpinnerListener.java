/*
 * Applies the ppO2 limit chosen in the Mode spinner.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;
import android.widget.AdapterView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ModePpo2SpinnerListener implements AdapterView.OnItemSelectedListener {

	final Mode mode;

	ModePpo2SpinnerListener(Mode activity) {
		mode = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		mode.maxPpo2Spinner.setSelection(position);
		// The same ppo2Values string is parsed for AppSettings and stored as-is in the session
		// file, so every entry has to parse as a double.
		AppSettings.setMaxPpo2set(Double
				.parseDouble(mode.ppo2Values[position]));
		SessionFileManager.setSessionTagContent("Settings",
				"maxPpo2set", mode.ppo2Values[position]);

	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
