/*
 * Closes LogBook and reports RESULT_OK, with an empty Intent, to the activity that started it for
 * a result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LogBookDoneListener implements View.OnClickListener {

	final LogBook logBook;

	LogBookDoneListener(LogBook activity) {
		logBook = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent result = new Intent();
		logBook.setResult(Activity.RESULT_OK, result);
		logBook.finish();
	}

}
