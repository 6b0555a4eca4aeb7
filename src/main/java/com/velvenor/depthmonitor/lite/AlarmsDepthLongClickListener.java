package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * A long press starts repeated updates for host.secondaryDownButton.
 */
class AlarmsDepthLongClickListener implements View.OnLongClickListener {

	final Alarms host;

	AlarmsDepthLongClickListener(Alarms host) {
		this.host = host;
	}

	@Override
	public boolean onLongClick(View v) {
		
		host.repeatUpdateHandler(host.secondaryDownButton);
		// Returning false leaves the long click unconsumed, so the view's normal click handling
		// still runs.
		return false;
	}

	
}
