/*
 * Opens the Dives list from LogBook with request code 0. LogBook stays underneath, so finishing
 * Dives returns to it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class LogBookDivesListener implements View.OnClickListener {

	final LogBook logBook;

	LogBookDivesListener(LogBook activity) {
		logBook = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent myIntent = new Intent(buttonView.getContext(), Dives.class);
		logBook.startActivityForResult(myIntent, 0);
	}

}
