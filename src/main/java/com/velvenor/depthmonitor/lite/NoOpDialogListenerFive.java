/*
 * Dialog button handler with an empty body, so pressing the button just lets the dialog close
 * itself.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class NoOpDialogListenerFive implements DialogInterface.OnClickListener {
	final DepthMonitorLiteActivity activity;
       	
    NoOpDialogListenerFive (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
	public void onClick(DialogInterface dialog, int id) {
		// Do nothing
		}
}
