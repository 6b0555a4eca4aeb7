/*
 * Each run moves one of four alarm values by one, for whichever button the runnable was built
 * with, keeping the value inside the host's min and max bounds and showing the new number. While
 * the host still reports a repeat, the runnable reposts itself on its own Handler with a shorter
 * delay.
 */
package com.velvenor.depthmonitor.lite;

import android.os.Handler;
import android.widget.Button;

class AlarmsRepeatRunnable implements Runnable {

	private Handler handler;
	private final Button button;
	final Alarms host;

	AlarmsRepeatRunnable(Alarms host,  Button button) {
		this.host = host;
		this.button = button;
		handler = new Handler();
	}

	public void run() {

		if (button.equals(host.depthPlusButton) && host.depthValue < host.maxDepth) {
			host.depthValue++;
			host.depthText.setText(Integer.toString(host.depthValue));
		}
		if (button.equals(host.depthMinusButton) && host.depthValue > host.minDepth) {
			host.depthValue--;
			host.depthText.setText(Integer.toString(host.depthValue));
		}
		if (button.equals(host.runtimePlusButton) && host.runtimeValue < host.maxTime) {
			host.runtimeValue++;
			host.runtimeText.setText(Integer.toString(host.runtimeValue));
		}
		if (button.equals(host.runtimeMinusButton) && host.runtimeValue > host.minTime) {
			host.runtimeValue--;
			host.runtimeText.setText(Integer.toString(host.runtimeValue));
		}
		// Speed up the repeat while the button stays pressed
		if(host.repeatSpeedup <350)
		{
			host.repeatSpeedup += 50;
		}
		if(host.isRepeating()) //Check to see if button is held down
		{
			// The delay shortens with each run, starting from a speedup of 0 set by the touch
			// listeners: the speedup rises 50, 100, … 350, so the delays run 350, 300, … 50 ms and
			// then stay at 50.
			handler.postDelayed(this, 400-host.repeatSpeedup);
		} 		

	}
	
}
