/*
 * Dialog button handler that does nothing, so pressing the button just lets the dialog close
 * itself.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class NoOpDialogListenerTen implements DialogInterface.OnClickListener {
	final DiveDetails details;
       	
    NoOpDialogListenerTen (DiveDetails details) {
       		this.details = details;
       	}
	 	
	public void onClick(DialogInterface dialog, int id) {
		// Do nothing
		}
}
