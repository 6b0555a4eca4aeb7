/*
 * Leaves the dive planner and starts the main activity for a result with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class ReturnToMainFromPlannerListener implements Button.OnClickListener {
	final DivePlanner planner;
       	
	ReturnToMainFromPlannerListener (DivePlanner planner) {
       		this.planner = planner;
       	}

	public void onClick(View v) {
		// finish() only marks the planner to close, so the launch below still runs from it.
		planner.finish();
		Intent startMainActivityIntent = new Intent(v.getContext(), DepthMonitorLiteActivity.class);
		planner.startActivityForResult(startMainActivityIntent, 0);
	}
}
