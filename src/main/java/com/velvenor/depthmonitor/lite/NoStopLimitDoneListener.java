/*
 * Closes NoStopLimit and reports RESULT_OK, with an empty Intent, to the activity that started it
 * for a result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NoStopLimitDoneListener implements View.OnClickListener {
	final NoStopLimit noStopLimit;

	NoStopLimitDoneListener(NoStopLimit activity) {
		noStopLimit = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent result = new Intent();
		noStopLimit.setResult(Activity.RESULT_OK, result);
		noStopLimit.finish();
	}
}
