/*
 * Confirm handler for the exit dialog.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class MainMenuExitConfirmListener implements DialogInterface.OnClickListener {

	final MainMenu mainMenu;

	MainMenuExitConfirmListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The static exitPending flag is set before MainMenu finishes with RESULT_OK; this is the
		// only difference from a plain close.
		MainMenu.exitPending = true;
		final Intent result = new Intent();
		mainMenu.setResult(Activity.RESULT_OK, result);
		mainMenu.finish();
	}

}
