/*
 * Finishes NoStopLimit and starts DepthMonitorLiteActivity from it with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class NoStopLimitHomeListener implements View.OnClickListener {

	final NoStopLimit noStopLimit;

	NoStopLimitHomeListener(NoStopLimit activity) {
		noStopLimit = activity;
	}

	@Override
	public void onClick(View buttonView) {
		// finish only schedules the close, so the start call below still runs from this activity.
		noStopLimit.finish();
		final Intent myIntent = new Intent(buttonView.getContext(),
				DepthMonitorLiteActivity.class);
		noStopLimit.startActivityForResult(myIntent, 0);

	}

}
