/*
 * Turns the runtime alarm on or off from its checkbox. On check it re-enables the runtime
 * controls, restores a time, and applies it through updateRuntimeAlarm. On uncheck it disables the
 * controls, keeps the current time in savedAlarmTime, and writes a zero alarm time to AppSettings
 * and to the session's Settings section.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;
import android.widget.Button;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class AlarmToggleListener implements Button.OnClickListener {
	final Alarms alarms;

	AlarmToggleListener (Alarms alarms) {
      	this.alarms = alarms;
    }

	public void onClick(View v) {
		
      	if (alarms.runtimeCheck.isChecked()) {
			alarms.runtimeMinusButton.setEnabled(true);
			alarms.runtimePlusButton.setEnabled(true);
			alarms.timeUnitText.setEnabled(true);
			alarms.runtimeText.setEnabled(true);
			
			// A time saved at the last uncheck wins; otherwise a zero time falls back to the
			// minimum time.
			if (alarms.savedAlarmTime != 0) alarms.runtimeValue = alarms.savedAlarmTime;
			else if (alarms.runtimeValue == 0) alarms.runtimeValue = alarms.minTime;
      		
			alarms.updateRuntimeAlarm();

		} else {
			alarms.runtimeText.setEnabled(false);
			alarms.runtimeMinusButton.setEnabled(false);
			alarms.runtimePlusButton.setEnabled(false);
			alarms.timeUnitText.setEnabled(false);			
			// The time is stashed before runtimeValue is zeroed, so a later check restores it: 30
			// becomes savedAlarmTime 30, then runtimeValue 30 again.
			alarms.savedAlarmTime = alarms.runtimeValue;
			alarms.runtimeValue = 0;
    		AppSettings.setAlarmTime(alarms.runtimeValue); 
    		SessionFileManager.setSessionTagContent("Settings", "alarmTime", "0");      			
		} 
	}
}
