package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * A long press starts repeated updates for host.depthMinusButton.
 */
class AlarmsDownLongClickListener implements View.OnLongClickListener {

	final Alarms host;

	AlarmsDownLongClickListener(Alarms host) {
		this.host = host;
	}

	@Override
	public boolean onLongClick(View v) {
		
		host.startRepeat(host.depthMinusButton);
		// Returning false leaves the long click unconsumed.
		return false;
		
		
	}
	
	
}
