package com.velvenor.depthmonitor.lite;

import android.os.Handler;
import android.widget.Button;

/**
 * Repeats an alarm step while a button stays held, rescheduling itself through a Handler on the
 * thread that created it.
 */
class AlarmsRepeatRunnable implements Runnable {

	private Handler handler;
	private final Button button;
	final Alarms host;

	AlarmsRepeatRunnable(Alarms host,  Button button) {
		this.host = host;
		this.button = button;
		// The Handler binds to the looper of the creating thread, so this object must be built on
		// the UI thread.
		handler = new Handler();
	}

	public void run() {

		// Each branch is clamped by its minimum or maximum, so holding a button stops at the
		// bound. Only the branch for the matching button runs.
		if (button.equals(host.depthUpButton) && host.depthAlarmValue < host.maxDepthAlarm) {
			host.depthAlarmValue++;
			host.depthAlarmText.setText(Integer.toString(host.depthAlarmValue));
		}
		if (button.equals(host.depthDownButton) && host.depthAlarmValue > host.minDepthAlarm) {
			host.depthAlarmValue--;
			host.depthAlarmText.setText(Integer.toString(host.depthAlarmValue));
		}
		if (button.equals(host.secondaryUpButton) && host.secondaryAlarmValue < host.maxSecondaryAlarm) {
			host.secondaryAlarmValue++;
			host.secondaryAlarmText.setText(Integer.toString(host.secondaryAlarmValue));
		}
		if (button.equals(host.secondaryDownButton) && host.secondaryAlarmValue > host.minSecondaryAlarm) {
			host.secondaryAlarmValue--;
			host.secondaryAlarmText.setText(Integer.toString(host.secondaryAlarmValue));
		}
		// Speed up the repeat while the button stays pressed
		if(host.repeatSpeedup <350)
		{
			host.repeatSpeedup += 50;
		}
		// Rescheduling stops once the button is released, which ends the loop.
		if(host.isButtonHeld()) //Check to see if button is held down
		{
			handler.postDelayed(this, 400-host.repeatSpeedup);
		} 		

	}
	
}
