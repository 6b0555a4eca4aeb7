/*
 * Leaves dive settings and starts the main activity for a result with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class ReturnToMainFromSettingsListener implements Button.OnClickListener {
	final DiveSettings settings;
       	
	ReturnToMainFromSettingsListener (DiveSettings settings) {
       		this.settings = settings;
       	}

	public void onClick(View v) {
		// finish() only marks the settings screen to close, so the launch below still runs from
		// it.
		settings.finish();
		Intent startMainActivityIntent = new Intent(v.getContext(), DepthMonitorLiteActivity.class);
		settings.startActivityForResult(startMainActivityIntent, 0);
	}
}
