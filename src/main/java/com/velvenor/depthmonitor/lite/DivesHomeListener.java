/*
 * Finishes Dives and starts DepthMonitorLiteActivity from it with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class DivesHomeListener implements View.OnClickListener {

	final Dives dives;

	DivesHomeListener(Dives activity) {
		dives = activity;
	}

	@Override
	public void onClick(View buttonView) {
		// finish only schedules the close, so the start call below still runs.
		dives.finish();
		final Intent myIntent = new Intent(buttonView.getContext(),
				DepthMonitorLiteActivity.class);
		dives.startActivityForResult(myIntent, 0);
	}

}
