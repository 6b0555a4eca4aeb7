/*
 * On each click, shows a dialog from the builder passed in at construction.
 * AlertDialog.Builder.show creates a new dialog every time it is called.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

class MainMenuDialogListener implements View.OnClickListener {

	final MainMenu mainMenu;
	private final AlertDialog.Builder builder;

	MainMenuDialogListener(MainMenu activity, AlertDialog.Builder builder) {
		mainMenu = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(final View buttonView) {
		builder.show();
	}

}
