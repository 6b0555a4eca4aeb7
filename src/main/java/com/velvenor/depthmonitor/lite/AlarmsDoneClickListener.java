/*
 * Closes the AlarmsScreen host on a click, giving its caller RESULT_OK and an empty intent.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AlarmsDoneClickListener implements View.OnClickListener {

	final Alarms host;

	AlarmsDoneClickListener(Alarms host) {
		this.host = host;
	}

	public void onClick(View v) {
			Intent intent = new Intent();
			// The result is set before finish() so the caller receives it.
			host.setResult(Activity.RESULT_OK, intent);
			host.finish();
	}
	
}
