/*
 * Closes the module battery warning dialog held by the activity when its button is pressed; the
 * click arguments are ignored.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class DismissModuleBatteryDialogListener implements DialogInterface.OnClickListener {
       	final DepthMonitorLiteActivity activity;
       	
       	DismissModuleBatteryDialogListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
			public void onClick(DialogInterface dialog, int id) {
				activity.moduleBatteryErrorDialog.dismiss();				
			}
}
