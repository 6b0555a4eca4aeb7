/*
 * Dialog button handler with an empty body; pressing the button only closes the dialog and leaves
 * Mode unchanged.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class ModeDismissListener implements DialogInterface.OnClickListener {

	final Mode mode;

	ModeDismissListener(Mode activity) {
		mode = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
