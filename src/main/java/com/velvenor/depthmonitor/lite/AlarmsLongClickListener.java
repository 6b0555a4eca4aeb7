package com.velvenor.depthmonitor.lite;

import android.view.View;

/**
 * Long press stores the pending new alarm value.
 */
class AlarmsLongClickListener implements View.OnLongClickListener {

	final Alarms alarms;

	AlarmsLongClickListener(Alarms activity) {
		alarms = activity;
	}

	@Override
	public boolean onLongClick(View buttonView) {
		alarms.commitNewAlarmChange(alarms.newAlarm);
		// Returning false lets the normal click also fire.
		return false;
	}
}
