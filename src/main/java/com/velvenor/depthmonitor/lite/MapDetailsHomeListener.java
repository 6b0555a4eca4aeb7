/*
 * Finishes MapDetails and starts DepthMonitorLiteActivity from it with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class MapDetailsHomeListener implements View.OnClickListener {

	final MapDetails mapDetails;

	MapDetailsHomeListener(MapDetails activity) {
		mapDetails = activity;
	}

	@Override
	public void onClick(View buttonView) {
		// finish only schedules the close, so the start call below still runs from this activity.
		mapDetails.finish();
		final Intent myIntent = new Intent(buttonView.getContext(),
				DepthMonitorLiteActivity.class);
		mapDetails.startActivityForResult(myIntent, 0);

	}

}
