/*
 * Closes the Conservatism screen when clicked. It returns RESULT_OK with an empty Intent, so the
 * activity that started the screen receives a success result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CloseWithResultListener implements View.OnClickListener {

	final Conservatism conservatism;
	
	CloseWithResultListener(Conservatism cons) {
		conservatism = cons;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent returnIntent = new Intent();
		conservatism.setResult(Activity.RESULT_OK, returnIntent);				
		conservatism.finish();
	}

}
