/*
 * Starts DiveSiteMaps from MainMenu with request code 0. MainMenu stays in the back stack and is
 * shown again when the map screen closes.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class MainMenuSiteMapsListener implements View.OnClickListener {

	final MainMenu mainMenu;

	MainMenuSiteMapsListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent myIntent = new Intent(buttonView.getContext(),
				DiveSiteMaps.class);
		mainMenu.startActivityForResult(myIntent, 0);
	}

}
