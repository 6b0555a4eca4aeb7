/*
 * Handles a tap on the level-two altitude radio. If the stored level is not already 2, it saves
 * level 2 to settings and the session file, but only when DepthUtils.isOlderThan48Hours() holds.
 * Otherwise it restores the previous radio and shows the given dialog.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class AltitudeLevelTwoClickListener implements View.OnClickListener {

	final Altitude host;
	private final AlertDialog dialog;

	AltitudeLevelTwoClickListener(Altitude host, AlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if(AppSettings.getAltitudeLevel() != 2)
		{
			if(DepthUtils.isOlderThan48Hours())
			{
			AppSettings.setAltitudeLevel(2);
			SessionFileManager.setSessionTagContent("Settings", "altitudeLevel", "2");
			}
	
			else
			{
				// Revert the selection and explain why
				host.level2Radio.setChecked(false);
				// Any stored level other than 1 puts the check back on level three.
				if(AppSettings.getAltitudeLevel()==1)
					host.level1Radio.setChecked(true);
				else
					host.level3Radio.setChecked(true);
				this.dialog.show();
				}	
			}	
	}
	
}
