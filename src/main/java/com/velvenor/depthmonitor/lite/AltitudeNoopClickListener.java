/*
 * A dialog click listener whose onClick ignores the dialog and the pressed button index and takes
 * no action.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class AltitudeNoopClickListener implements android.content.DialogInterface.OnClickListener {

	final Altitude host;

	AltitudeNoopClickListener(Altitude host) {
		this.host = host;
	}

	// Intentionally does nothing
	public void onClick(DialogInterface dialog, int which) {
	}
}
