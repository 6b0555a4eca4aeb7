package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * A long press starts repeated updates for host.depthPlusButton.
 */
class AlarmsUpLongClickListener implements View.OnLongClickListener {

	final Alarms host;

	AlarmsUpLongClickListener(Alarms host) {
		this.host = host;
	}

	@Override
	public boolean onLongClick(View v) {
		
		host.startRepeat(host.depthPlusButton);
		// Returning false leaves the long click unconsumed.
		return false;
	}
	
}
