package com.velvenor.depthmonitor.lite;

import android.view.View;
import android.widget.Button;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

/**
 * Enables or disables the alarm controls to match the checkbox and keeps the alarm time across
 * toggles.
 */
class AlarmToggleListener implements Button.OnClickListener {
	final Alarms alarms;

	AlarmToggleListener (Alarms alarms) {
      	this.alarms = alarms;
    }

	public void onClick(View v) {
		
      	if (alarms.alarmCheckBox.isChecked()) {
			alarms.hoursButton.setEnabled(true);
			alarms.minutesButton.setEnabled(true);
			alarms.secondsButton.setEnabled(true);
			alarms.alarmText.setEnabled(true);
			
			// A time saved at the last uncheck wins; otherwise a zero time falls back to the
			// default.
			if (alarms.savedAlarmTime != 0) alarms.alarmTime = alarms.savedAlarmTime;
			else if (alarms.alarmTime == 0) alarms.alarmTime = alarms.defaultAlarmTime;
      		
			alarms.updateAlarmText();

		} else {
			alarms.alarmText.setEnabled(false);
			alarms.hoursButton.setEnabled(false);
			alarms.minutesButton.setEnabled(false);
			alarms.secondsButton.setEnabled(false);			
			// Remember the current time so rechecking restores it, then persist 0 to settings and
			// the session file.
			alarms.savedAlarmTime = alarms.alarmTime;
			alarms.alarmTime = 0;
    		AppSettings.setAlarmTime(alarms.alarmTime); 
    		SessionFileManager.setSessionTagContent("Settings", "alarmTime", "0");      			
		} 
	}
}
