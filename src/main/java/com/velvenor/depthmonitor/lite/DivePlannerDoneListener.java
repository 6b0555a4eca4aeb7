/*
 * Closes the dive planner screen and hands RESULT_OK, with an empty intent, back to the activity
 * that launched it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class DivePlannerDoneListener implements Button.OnClickListener {
	final DivePlanner planner;
       	
	DivePlannerDoneListener (DivePlanner planner) {
       		this.planner = planner;
       	}

	public void onClick(View v) {
		Intent intent = new Intent();
		planner.setResult(DivePlanner.RESULT_OK, intent);
   		planner.finish();
	}
}
