package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Conservatism screen, unless the personal settings buttons are currently shown greyed
 * out.
 */
class PersonalConservatismClickListener implements View.OnClickListener {

	final PersonalSettings host;

	PersonalConservatismClickListener(PersonalSettings host) {
		this.host = host;
	}

	/**
	 * The check reads the static PersonalSettings.grayButtons, so it applies to all instances
	 * rather than only this host.
	 */
	public void onClick(View v) {
		//If the buttons are in gray state, then skip
		if(!PersonalSettings.grayButtons)
		{
			Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), Conservatism.class);

			// Make it a subactivity so we know when it returns
			host.startActivityForResult(launchPreferencesIntent, 0);
		}
	}
	
}
