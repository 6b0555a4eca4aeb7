/*
 * Recomputes the static DepthMonitorLiteActivity.modValue from the saved ppO2 limit and
 * percentage, then closes Mode and starts DepthMonitorLiteActivity.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

class ModeConfirmHomeListener implements View.OnClickListener {

	final Mode mode;
    
	ModeConfirmHomeListener(Mode activity) {
		mode = activity;
	}


	@Override
	public void onClick(View buttonView) {
		if (AppSettings.getUnit() == 1) {
			// Computes 10 × (ppO2 / fraction − 1), rounds it up, then subtracts 1: a ppO2 of 1.4
			// with 32 gives ceil(33.75) − 1 = 33.
			DepthMonitorLiteActivity.modValue = (int) Math.ceil((10d * ((AppSettings.getMaxPpo2set() / (AppSettings.getAirBarValue() /100d)) - 1))) - 1;
		}
		else{
			DepthMonitorLiteActivity.modValue = (int) Math.ceil((33d * ((AppSettings.getMaxPpo2set() / (AppSettings.getAirBarValue() /100d)) - 1))) - 1;
		}
		mode.finish();
		final Intent myIntent = new Intent(buttonView.getContext(),
				DepthMonitorLiteActivity.class);
		mode.startActivityForResult(myIntent, 0);

	}

}
