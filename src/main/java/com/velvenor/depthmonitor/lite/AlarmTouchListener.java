/*
 * Decrements the alarm runtime by one on each press, ends repeating on release, and refreshes the
 * alarm display on every touch event.
 */
package com.velvenor.depthmonitor.lite;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class AlarmTouchListener implements Button.OnTouchListener {
	final Alarms alarms;

	AlarmTouchListener (Alarms alarms) {
      	this.alarms = alarms;
    }

    public boolean onTouch(View v, MotionEvent event) {
    	    
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
        	alarms.runtimeValue--;
        }
        
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			alarms.stopRepeat();
       	}
	
		alarms.updateRuntimeAlarm();
	// Returning false leaves the event unconsumed, so the button's own handling still runs.
	return false;
	}	
}
