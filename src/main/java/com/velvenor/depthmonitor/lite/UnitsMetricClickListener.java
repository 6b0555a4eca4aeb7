/*
 * On a click, sets the stored unit to 1 and DepthUtils.unitFactor to 1.0, and writes the unit to
 * the session file's Settings section. A click when the unit is already 1 changes nothing.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class UnitsMetricClickListener implements View.OnClickListener {

	final Units host;

	UnitsMetricClickListener(Units host) {
		this.host = host;
	}

	//Sets the applications units to metric values
	public void onClick(View v) {
		if(AppSettings.getUnit() != 1)
		{
			//Set the new unit factor
			DepthUtils.unitFactor = 1.0;
			AppSettings.setUnit(1);
			SessionFileManager.setSessionTagContent("Settings", "unit", "1");
		}		
	}
	
}
