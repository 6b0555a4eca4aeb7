package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the DecoModel screen, unless the personal settings buttons are currently shown greyed out.
 */
class PersonalDecoModelClickListener implements View.OnClickListener {

	final PersonalSettings host;

	PersonalDecoModelClickListener(PersonalSettings host) {
		this.host = host;
	}

	/**
	 * The static PersonalSettings.grayButtons flag decides the click, so a greyed button still
	 * receives clicks but ignores them.
	 */
	public void onClick(View v) {
		//If the buttons are in gray state, then skip
		if(!PersonalSettings.grayButtons)
		{
			Intent launchPreferencesIntent = new Intent().setClass(v.getContext(), DecoModel.class);

			// Make it a subactivity so we know when it returns
			host.startActivityForResult(launchPreferencesIntent, 0);
		}
	}
	
}
