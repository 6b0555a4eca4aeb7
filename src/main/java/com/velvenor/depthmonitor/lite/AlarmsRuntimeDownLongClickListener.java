package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * A long press starts repeated updates for host.runtimeMinusButton.
 */
class AlarmsRuntimeDownLongClickListener implements View.OnLongClickListener {

	final Alarms host;

	AlarmsRuntimeDownLongClickListener(Alarms host) {
		this.host = host;
	}

	@Override
	public boolean onLongClick(View v) {
		
		// The runtime minus button is repeated whichever view was pressed; v is not read.
		host.startRepeat(host.runtimeMinusButton);
		// Returning false leaves the long click unconsumed, so the view's normal click handling
		// still runs.
		return false;
	}

	
}
