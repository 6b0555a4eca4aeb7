/*
 * Opens the main menu from the main activity for a result with request code 0. Before the launch
 * it sets the static app_alive flag.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

	class OpenMainMenuListener implements View.OnClickListener {
		 final DepthMonitorLiteActivity activity;
	       	
		 OpenMainMenuListener (DepthMonitorLiteActivity activity) {
	       		this.activity = activity;
	       	}
		 	
			public void onClick(View v) {
				// The flag is set before the launch so it is already true while the main activity
				// is covered by the menu.
				DepthMonitorLiteActivity.app_alive = true;
				startMainMenu(v);
			}  
	
			 private void startMainMenu(View v) {
					Intent startMainMenuIntent = new Intent(v.getContext(), MainMenu.class);
					activity.startActivityForResult(startMainMenuIntent, 0);
			}
	 }
