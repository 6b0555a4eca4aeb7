package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Units screen from the personal settings page as a subactivity, so the host is notified
 * when it returns.
 */
class PersonalUnitsClickListener implements View.OnClickListener {

	final PersonalSettings host;

	PersonalUnitsClickListener(PersonalSettings host) {
		this.host = host;
	}

	/**
	 * Request code 0 is shared by every screen this host launches.
	 */
	public void onClick(View v) {
		Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), Units.class);

		// Make it a subactivity so we know when it returns
		host.startActivityForResult(launchPreferencesIntent, 0);
	}
	
}
