/*
 * Dialog button handler with an empty body, so pressing the button only closes the dialog and
 * MainMenu is left unchanged.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class MainMenuCancelListener implements DialogInterface.OnClickListener {

	final MainMenu mainMenu;

	MainMenuCancelListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
