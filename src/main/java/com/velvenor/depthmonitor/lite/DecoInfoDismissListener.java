/*
 * Handles a dialog button and keeps the DecoModel it is given, but its onClick body is empty, so a
 * click runs no code of its own.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class DecoInfoDismissListener implements DialogInterface.OnClickListener {

	final DecoModel decoModel;
	
	DecoInfoDismissListener(DecoModel dm) {
		decoModel = dm;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
