/*
 * Dialog button handler with an empty body; pressing the button only closes the dialog and leaves
 * NoStopLimit unchanged.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class NoStopLimitNeutralListener implements DialogInterface.OnClickListener {


	final NoStopLimit noStopLimit;

	NoStopLimitNeutralListener(NoStopLimit activity) {
		noStopLimit = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
