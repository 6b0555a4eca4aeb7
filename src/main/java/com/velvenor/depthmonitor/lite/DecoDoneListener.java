/*
 * Finishes the DecoModel screen with RESULT_OK when at least one decompression model box is
 * checked. If none is checked, it shows the given dialog and the screen stays open.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class DecoDoneListener implements View.OnClickListener {

	final DecoModel decoModel;
	private final AlertDialog dialog;
	
	DecoDoneListener(DecoModel dm, AlertDialog ad) {
		decoModel = dm;
		dialog = ad;
	}
	
	@Override
	public void onClick(View v) {
		
		if(decoModel.noneChecked())
			dialog.show();
		else {
			Intent returnIntent = new Intent();
			decoModel.setResult(Activity.RESULT_OK, returnIntent);				
			decoModel.finish();
		}

	}

}
