/*
 * Closes the Conservatism screen and starts DepthMonitorLiteActivity, building the Intent from the
 * clicked view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class RestartMainListener implements View.OnClickListener {

	final Conservatism conservatism;
	
	RestartMainListener(Conservatism cons) {
		conservatism = cons;
	}
	
	@Override
	public void onClick(View v) {
		
		// Close current activity
		conservatism.finish();
		
		// This runs after finish(), which does not end this method. The activity is started with
		// request code 0.
		Intent intent = new Intent(v.getContext(), DepthMonitorLiteActivity.class);
		conservatism.startActivityForResult(intent, 0);
		
	}

}
