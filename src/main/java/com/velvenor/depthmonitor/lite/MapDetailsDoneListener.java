/*
 * Closes MapDetails and reports RESULT_OK, with an empty Intent, to the activity that started it
 * for a result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MapDetailsDoneListener implements View.OnClickListener {

	final MapDetails mapDetails;

	MapDetailsDoneListener(MapDetails activity) {
		mapDetails = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent myIntent = new Intent();
		mapDetails.setResult(Activity.RESULT_OK, myIntent);
		mapDetails.finish();
	}

}
