/*
 * Leaves dive details and starts the main activity for a result with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class ReturnToMainListener implements Button.OnClickListener {
	final DiveDetails details;
       	
	ReturnToMainListener (DiveDetails details) {
       		this.details = details;
       	}

	public void onClick(View v) {
		// finish() only marks the details screen to close, so the launch below still runs from it.
		details.finish();
		Intent startMainActivityIntent = new Intent(v.getContext(), DepthMonitorLiteActivity.class);
		details.startActivityForResult(startMainActivityIntent, 0);
	}
}
