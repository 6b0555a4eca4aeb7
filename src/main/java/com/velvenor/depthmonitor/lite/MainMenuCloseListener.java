/*
 * Closes MainMenu and reports RESULT_OK, with an empty Intent, to its caller. Unlike the exit
 * confirmation, it leaves MainMenu.exitPending unchanged.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MainMenuCloseListener implements View.OnClickListener {

	final MainMenu mainMenu;

	MainMenuCloseListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent result = new Intent();
		mainMenu.setResult(Activity.RESULT_OK, result);
		mainMenu.finish();
	}

}
