/*
 * Opens the Alarms screen from dive settings for a result with request code 0, using the clicked
 * view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class OpenAlarmsListener implements Button.OnClickListener {
	final DiveSettings settings;

    OpenAlarmsListener (DiveSettings settings) {
       this.settings = settings;
    }

	public void onClick(View v) {
			Intent startAlarmsIntent = new Intent(v.getContext(), Alarms.class);
			settings.startActivityForResult(startAlarmsIntent, 0);
	}
}
