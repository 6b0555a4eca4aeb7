/*
 * Shows the delete confirmation dialog prepared by the caller's builder.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class ShowDeleteDialogListener implements Button.OnClickListener {
	final DiveDetails details;
	private final AlertDialog.Builder builder;

	ShowDeleteDialogListener (DiveDetails details, AlertDialog.Builder builder) {
       this.details = details;
       this.builder = builder;
    }

	public void onClick(View v) {
		 // show() builds a new dialog from the builder on every click, so the dialog can be shown
		 // again after it closes.
		 builder.show();
	}   	
}
