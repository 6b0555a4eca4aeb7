/*
 * Returns from the DecoModel screen to the main DepthMonitorLiteActivity when at least one model
 * is checked. With no model checked, it shows the given dialog instead.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class DecoRestartListener implements View.OnClickListener {

	final DecoModel decoModel;
	private final AlertDialog dialog;
	
	DecoRestartListener(DecoModel dm, AlertDialog ad) {
		decoModel = dm;
		dialog = ad;
	}
	
	@Override
	public void onClick(View v) {
		
		if(decoModel.noneChecked())
			dialog.show();
		else {
			// Close current activity
			decoModel.finish();
			
			// finish() does not return early, so this launch still runs. The Intent uses the
			// clicked view's context and is started with request code 0.
			Intent intent = new Intent(v.getContext(), DepthMonitorLiteActivity.class);
			decoModel.startActivityForResult(intent, 0);
		}
	}

}
