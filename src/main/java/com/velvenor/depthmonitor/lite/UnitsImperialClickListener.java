/*
 * On a click, sets the stored unit to 2 and DepthUtils.unitFactor to 3.28, and writes the unit to
 * the session file's Settings section. A click when the unit is already 2 changes nothing.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class UnitsImperialClickListener implements View.OnClickListener {

	final Units host;

	UnitsImperialClickListener(Units host) {
		this.host = host;
	}

	//Sets the application units to imperial values
	public void onClick(View v) {
		if(AppSettings.getUnit() != 2)
		{
			//Set the new unit factor
			DepthUtils.unitFactor = 3.28;
			AppSettings.setUnit(2);
			SessionFileManager.setSessionTagContent("Settings", "unit", "2");
		}
	}
	
}
