/*
 * Finishes DiveSiteMaps and starts DepthMonitorLiteActivity from it with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class DiveSiteMapsHomeListener implements View.OnClickListener {

	final DiveSiteMaps diveSiteMaps;

	DiveSiteMapsHomeListener(DiveSiteMaps activity) {
		diveSiteMaps = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		// finish only schedules the close, so the start call below still runs from this activity.
		diveSiteMaps.finish();
		final Intent myIntent = new Intent(buttonView.getContext(),
				DepthMonitorLiteActivity.class);
		diveSiteMaps.startActivityForResult(myIntent, 0);
	}

}
