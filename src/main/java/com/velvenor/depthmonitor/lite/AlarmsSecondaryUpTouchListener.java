/*
 * Raises the alarm runtime by one on press-down and stops a held-button repeat on release. On
 * every touch event it refreshes the runtime alarm and zeroes the repeat speedup.
 */
package com.velvenor.depthmonitor.lite;

import android.view.MotionEvent;
import android.view.View;

class AlarmsSecondaryUpTouchListener implements View.OnTouchListener {

	final Alarms host;

	AlarmsSecondaryUpTouchListener(Alarms host) {
		this.host = host;
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.runtimeValue++;
		} 
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(host.isRepeating())
			{
				host.stopRepeat();
			}
		}
		host.updateRuntimeAlarm();
		host.repeatSpeedup = 0;
		return false;
	}
	
}
