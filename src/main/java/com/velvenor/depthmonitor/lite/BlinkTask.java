package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * Runnable that reschedules itself on the activity's update handler every 1000 ms, forever,
 * whether or not it did work this tick.
 */
class BlinkTask implements Runnable {
    final DepthMonitorLiteActivity activity;
    int ticks = 0;
        
    BlinkTask (DepthMonitorLiteActivity activity) {
    	this.activity = activity;
    }
	
	public void run() {			
		// Work runs only while resumeCount is 0; otherwise the task just re-posts itself and
		// waits.
		if (DepthMonitorLiteActivity.resumeCount == 0) {
			activity.recheckBattery();
			activity.resetBatteryReadouts();
			activity.checkPhoneBattery();

			// blinkActive shows the advertisement layout and resets blinkTicks; otherwise the
			// layout is hidden and blinkTicks counts up once per second.
			if (DepthMonitorLiteActivity.session.blinkActive == true) { 
				activity.advertisementLayout.setVisibility(View.VISIBLE);
				DepthMonitorLiteActivity.session.blinkTicks = 0;
			} else {
				activity.advertisementLayout.setVisibility(View.INVISIBLE);
				DepthMonitorLiteActivity.session.blinkTicks++;
			}
			
			activity.updateHandler.postDelayed(this, 1000);

		} else {
			activity.updateHandler.postDelayed(this, 1000);
		}
	} 
}
