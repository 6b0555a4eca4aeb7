package com.velvenor.depthmonitor.lite;

import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

/**
 * Turns the depth alarm on or off, keeping the previous value so that it can be restored.
 */
class AlarmsToggleClickListener implements View.OnClickListener {

	final Alarms host;

	AlarmsToggleClickListener(Alarms host) {
		this.host = host;
	}


	//If the button is toggled to on, then it restores the set value to 
	//the depth alarm settings. Otherwise it disables the settings.

	public void onClick(View v) {
		if (host.depthCheck.isChecked()) {
			host.depthText.setEnabled(true);
			host.depthPlusButton.setEnabled(true);
			host.depthMinusButton.setEnabled(true);
			host.depthUnitText.setEnabled(true);
			// The saved value is already in the display unit, so it is restored as it is.
			if(Alarms.savedDepthAlarm!=0)
			{
				host.depthValue = Alarms.savedDepthAlarm;
			}
			else if(host.depthValue==0)
				host.depthValue = host.minDepth;
			
			host.updateDepthAlarm();
		} else {
			host.depthUnitText.setEnabled(false);
			host.depthText.setEnabled(false);
			host.depthMinusButton.setEnabled(false);
			host.depthPlusButton.setEnabled(false);
			// The value is saved before it is zeroed. 0 stands for "off" in both the settings and
			// the session file.
			Alarms.savedDepthAlarm = host.depthValue; //Save the current alarm setting before setting the alarm to off
			host.depthValue = 0;
			AppSettings.setAlarmDepth(host.depthValue);
			SessionFileManager.setSessionTagContent("Settings", "alarmDepth", "0");
		}
	}
	
}
