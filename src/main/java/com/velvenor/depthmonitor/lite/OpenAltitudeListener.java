package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

/**
 * Opens Altitude for a result, but not in gauge mode; there the click does nothing.
 */
class OpenAltitudeListener implements Button.OnClickListener {
	final DiveSettings settings;

    OpenAltitudeListener (DiveSettings settings) {
       this.settings = settings;
    }

	public void onClick(View v) {
		if (!DiveSettings.gaugeMode) {				
			Intent startAltitudeIntent = new Intent(v.getContext(), Altitude.class);
			settings.startActivityForResult(startAltitudeIntent, 0);
		}
	}
}
