/*
 * Closes the phone battery warning dialog held by the activity when its button is pressed; the
 * click arguments are ignored.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class DismissPhoneBatteryDialogListener implements DialogInterface.OnClickListener {
       	final DepthMonitorLiteActivity activity;
       	
       	DismissPhoneBatteryDialogListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
			public void onClick (DialogInterface dialog, int idx) {
				activity.phoneBatteryDialog.dismiss();
			}
}
