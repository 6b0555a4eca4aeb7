/*
 * Closes the dive settings screen and hands RESULT_OK, with an empty intent, back to the activity
 * that launched it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class DiveSettingsDoneListener implements Button.OnClickListener {
	final DiveSettings settings;
       	
	DiveSettingsDoneListener (DiveSettings settings) {
       		this.settings = settings;
       	}

	public void onClick(View v) {
		Intent intent = new Intent();
		settings.setResult(DiveSettings.RESULT_OK, intent);
		settings.finish();
	}
}
