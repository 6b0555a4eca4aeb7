/*
 * Opens the NoStopLimit screen from the dive planner for a result with request code 0, using the
 * clicked view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class OpenNoStopLimitListener implements Button.OnClickListener {
	final DivePlanner planner;

    OpenNoStopLimitListener (DivePlanner planner) {
       this.planner = planner;
    }

	public void onClick(View v) {
		Intent startNoStopLimitIntent = new Intent(v.getContext(), NoStopLimit.class);
		planner.startActivityForResult(startNoStopLimitIntent, 0);				
	}
}
