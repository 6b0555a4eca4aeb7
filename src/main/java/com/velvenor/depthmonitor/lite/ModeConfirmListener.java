/*
 * Confirms the Mode screen: recomputes the static modValue from AppSettings, refreshes the
 * DiveSettings altitude button, then finishes with RESULT_OK and an empty Intent.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

class ModeConfirmListener implements View.OnClickListener {

	final Mode mode;
    
	ModeConfirmListener(Mode activity) {
		mode = activity;
	}


	@Override
	public void onClick(View buttonView) {
		// maximum operating depth for the selected oxygen share, in metres or feet
		if (AppSettings.getUnit() == 1) {
			DepthMonitorLiteActivity.modValue = (int) Math.ceil((10d * ((AppSettings.getMaxPpo2set() / (AppSettings.getAirBarValue() /100d)) - 1))) - 1;
		}
		else{
			// Feet use 33 in place of 10: a ppO2 of 1.4 with 32 gives ceil(111.375) − 1 = 111.
			DepthMonitorLiteActivity.modValue = (int) Math.ceil((33d * ((AppSettings.getMaxPpo2set() / (AppSettings.getAirBarValue() /100d)) - 1))) - 1;
		}
		DiveSettings.refreshAltitudeButton();
		final Intent result = new Intent();
		mode.setResult(Activity.RESULT_OK, result);
		mode.finish();

	}

}
