/*
 * Finishes LogBook and starts DepthMonitorLiteActivity from it with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class LogBookHomeListener implements View.OnClickListener {

	final LogBook logBook;

	LogBookHomeListener(LogBook activity) {
		logBook = activity;
	}

	@Override
	public void onClick(View buttonView) {
		// finish only schedules the close, so the start call below still runs.
		logBook.finish();
		final Intent myIntent = new Intent(buttonView.getContext(),
				DepthMonitorLiteActivity.class);
		logBook.startActivityForResult(myIntent, 0);

	}

}
