package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens ScreenOnActivity from the personal settings options button, using request code 0.
 */
class PersonalOptionsClickListener implements View.OnClickListener {

	final PersonalSettings host;

	PersonalOptionsClickListener(PersonalSettings host) {
		this.host = host;
	}

	/**
	 * The intent is built from the clicked view's context rather than from the host.
	 */
	public void onClick(View v) {
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), ScreenOnActivity.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
