/*
 * Raises the alarm depth by one on press-down and stops any held-button repeat on release. For
 * every touch it refreshes the depth alarm and resets the repeat speedup to zero.
 */
package com.velvenor.depthmonitor.lite;

import android.view.MotionEvent;
import android.view.View;

class AlarmsUpTouchListener implements View.OnTouchListener {

	final Alarms host;

	AlarmsUpTouchListener(Alarms host) {
		this.host = host;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.depthValue++;
		}

		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(host.isRepeating())
			{
				host.stopRepeat();
			}
		}
		host.updateDepthAlarm();	
		host.repeatSpeedup = 0;
		return false;
	}
	
}
