package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * A long press starts repeated updates for alarms.runtimePlusButton.
 */
class AlarmsLongClickListener implements View.OnLongClickListener {

	final Alarms alarms;

	AlarmsLongClickListener(Alarms activity) {
		alarms = activity;
	}

	@Override
	public boolean onLongClick(View buttonView) {
		alarms.startRepeat(alarms.runtimePlusButton);
		// Returning false lets the normal click also fire.
		return false;
	}
}
