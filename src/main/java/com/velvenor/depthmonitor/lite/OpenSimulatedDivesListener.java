/*
 * Opens the SimulatedDives screen from the dive planner for a result with request code 0, using
 * the clicked view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class OpenSimulatedDivesListener implements Button.OnClickListener {
	final DivePlanner planner;

    OpenSimulatedDivesListener (DivePlanner planner) {
       this.planner = planner;
    }

	   public void onClick(View v) {
			Intent startSimulatedDiveIntent = new Intent(v.getContext(), SimulatedDives.class);
			planner.startActivityForResult(startSimulatedDiveIntent, 0);				
		}
}
