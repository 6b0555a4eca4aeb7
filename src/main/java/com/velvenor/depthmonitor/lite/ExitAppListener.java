/*
 * Ends the whole application process at once from a dialog button, not just the current activity.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
	 final DepthMonitorLiteActivity activity;
       	
	 ExitAppListener (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
	  	public void onClick(DialogInterface dialog, int whichButton) {
	        // Exit status 0 signals a normal end; no finish or lifecycle callbacks run first.
	        System.exit(0);										
		}
	 }
