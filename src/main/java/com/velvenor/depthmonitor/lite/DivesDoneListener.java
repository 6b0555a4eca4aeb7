/*
 * Closes the Dives screen and reports RESULT_OK, with an empty Intent, to the activity that
 * started it for a result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DivesDoneListener implements View.OnClickListener {

	final Dives dives;

	DivesDoneListener(Dives activity) {
		dives = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent result = new Intent();
		dives.setResult(Activity.RESULT_OK, result);
		dives.finish();
	}

}
