/*
 * Closes the dialog that reports that both the module battery and the phone battery are low,
 * through the activity's dialog field.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class DismissModuleAndPhoneBatteryDialogListener implements DialogInterface.OnClickListener {
       	final DepthMonitorLiteActivity activity;
       	
       	DismissModuleAndPhoneBatteryDialogListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
			public void onClick(DialogInterface dialog, int id) {
				activity.moduleandPhoneBatteryErrorDialog.dismiss();				
			}
}
