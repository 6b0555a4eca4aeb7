/*
 * Starts DivePlanner from MainMenu with request code 0. MainMenu stays in the back stack and is
 * shown again when the planner closes.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class MainMenuPlannerListener implements View.OnClickListener {

	final MainMenu mainMenu;

	MainMenuPlannerListener(MainMenu activity) {
		mainMenu = activity;
	}

	@Override
	public void onClick(final View buttonView) {
		final Intent myIntent = new Intent(buttonView.getContext(),
				DivePlanner.class);
		mainMenu.startActivityForResult(myIntent, 0);
	}

}
