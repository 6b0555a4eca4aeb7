package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

/**
 * Recomputes modValue for the chosen unit, then returns to the main screen.
 */
class UnitsDepthSaveMainClickListener implements View.OnClickListener {

	final Units host;

	UnitsDepthSaveMainClickListener(Units host) {
		this.host = host;
	}

	public void onClick(View v) {
		
		// Maximum operating depth for the current gas in the selected unit
		if(AppSettings.getUnit() == 1)
		{
			// Uses 10 m per bar, as on the Done path. For example, 1.4/0.32 - 1 = 3.375, giving
			// ceil(33.75) - 1 = 33.
			DepthMonitorLiteActivity.modValue = ((int)Math.ceil(10.0* (AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0)-1.0))-1);
		}
		else
		{
			// Any unit other than 1 falls through to feet. For example, 33 * 3.375 gives
			// ceil(111.375) - 1 = 111.
			DepthMonitorLiteActivity.modValue = ((int)Math.ceil(33.0* (AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0)-1.0))-1);
		}
		
		
		// modValue is set before finishing, so the main screen sees the new value when it starts.
		host.finish();
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DepthMonitorLiteActivity.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);		

	}
	
}
