/*
 * On a click, recomputes DepthMonitorLiteActivity.modValue from the stored max ppO2 and air-bar
 * settings, using factor 10.0 when the unit is 1 and 33.0 otherwise. It then returns RESULT_OK and
 * finishes the Units host.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

class UnitsDepthSaveDoneClickListener implements View.OnClickListener {

	final Units host;

	UnitsDepthSaveDoneClickListener(Units host) {
		this.host = host;
	}

	public void onClick(View v) {
				
			// Maximum operating depth for the current gas in the selected unit
			if(AppSettings.getUnit() == 1)
			{
				// With getMaxPpo2set() 1.4 and getAirBarValue() 21: 1.4/0.21 = 6.667, minus 1
				// gives 5.667, times 10 gives 56.67, ceil gives 57, and minus 1 gives 56.
				DepthMonitorLiteActivity.modValue = ((int)Math.ceil(10.0* (AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0)-1.0))-1);
			}
			else
			{
				DepthMonitorLiteActivity.modValue = ((int)Math.ceil(33.0* (AppSettings.getMaxPpo2set()/(AppSettings.getAirBarValue()/100.0)-1.0))-1);
			}

		Intent intent = new Intent();
		host.setResult(Activity.RESULT_OK, intent);
		host.finish();		
		
	}
	
}
