/*
 * Closes the dive details screen and hands RESULT_OK, with an empty intent, back to the activity
 * that launched it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class DiveDetailsDoneListener implements Button.OnClickListener {
	final DiveDetails details;
       	
	DiveDetailsDoneListener (DiveDetails details) {
       		this.details = details;
       	}

	public void onClick(View v) {
		Intent intent = new Intent();
		details.setResult(VirtualDive.RESULT_OK, intent);
		details.finish();
	}
}
