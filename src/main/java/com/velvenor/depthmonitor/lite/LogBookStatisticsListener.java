/*
 * Starts StatisticsDisplay from LogBook with request code 0. LogBook stays underneath, so it is
 * shown again when the statistics screen closes.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class LogBookStatisticsListener implements View.OnClickListener {

	final LogBook logBook;

	LogBookStatisticsListener(LogBook activity) {

		logBook = activity;
	}

	@Override
	public void onClick(View buttonView) {
		final Intent myIntent = new Intent(buttonView.getContext(),
				StatisticsDisplay.class);
		logBook.startActivityForResult(myIntent, 0);
	}

}
