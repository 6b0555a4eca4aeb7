/*
 * Opens the VirtualDive screen from the dive planner for a result with request code 0, using the
 * clicked view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class OpenVirtualDiveListener implements Button.OnClickListener {
	final DivePlanner planner;

    OpenVirtualDiveListener (DivePlanner planner) {
       this.planner = planner;
    }

	public void onClick(View v) {
		Intent startVirtualDiveIntent = new Intent(v.getContext(), VirtualDive.class);
		planner.startActivityForResult(startVirtualDiveIntent, 0);					
	}
}
