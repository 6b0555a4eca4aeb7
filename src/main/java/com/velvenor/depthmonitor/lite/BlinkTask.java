/*
 * Runs once a second on the activity's handler, re-posting itself each time. While startCount is 0
 * it refreshes the module and phone battery readouts and shows or hides the advertisement layout
 * from blinkActive. While shown, blinkTicks resets to 0; while hidden, it counts the hidden
 * seconds.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;

class BlinkTask implements Runnable {
    final DepthMonitorLiteActivity activity;
    int ticks = 0;
        
    BlinkTask (DepthMonitorLiteActivity activity) {
    	this.activity = activity;
    }
	
	public void run() {			
		// Work runs only while startCount is 0; otherwise the task just re-posts itself and
		// waits.
		if (DepthMonitorLiteActivity.startCount == 0) {
			activity.recheckBattery();
			activity.resetBatteryReadouts();
			activity.checkPhoneBattery();

			if (DepthMonitorLiteActivity.blinkActive == true) { 
				activity.advertisementRelativeLayout.setVisibility(View.VISIBLE);
				DepthMonitorLiteActivity.blinkTicks = 0;
			} else {
				activity.advertisementRelativeLayout.setVisibility(View.INVISIBLE);
				DepthMonitorLiteActivity.blinkTicks++;
			}
			
			// Both branches re-post, so the loop keeps going until the handler's callbacks are
			// removed elsewhere.
			activity.mHandler.postDelayed(this, 1000);

		} else {
			activity.mHandler.postDelayed(this, 1000);
		}
	} 
}
