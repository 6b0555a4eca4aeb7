/*
 * Starts Settings from MainMenu with request code 0. MainMenu stays in the back stack and is shown
 * again when Settings closes.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class MainMenuSettingsListener implements View.OnClickListener {

	final MainMenu mainMenu;

	MainMenuSettingsListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent myIntent = new Intent(buttonView.getContext(),
				Settings.class);
		mainMenu.startActivityForResult(myIntent, 0);
	}

}
