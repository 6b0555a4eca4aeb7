/*
 * Dialog button handler that does nothing, so pressing the button just lets the dialog close
 * itself.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class NoOpDialogListenerEleven implements DialogInterface.OnClickListener {
	final DiveSettings settings;
       	
    NoOpDialogListenerEleven (DiveSettings settings) {
       		this.settings = settings;
       	}
	 	
	public void onClick(DialogInterface dialog, int id) {
		// Do nothing
		}
}
