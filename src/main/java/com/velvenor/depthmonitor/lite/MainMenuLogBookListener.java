/*
 * Starts LogBook from MainMenu with request code 0. MainMenu stays underneath, so LogBook's Done
 * button returns to it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class MainMenuLogBookListener implements View.OnClickListener {

	final MainMenu mainMenu;

	MainMenuLogBookListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent myIntent = new Intent(buttonView.getContext(),
				LogBook.class);
		mainMenu.startActivityForResult(myIntent, 0);
	}

}
