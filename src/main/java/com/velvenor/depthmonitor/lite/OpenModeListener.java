/*
 * Opens the Mode screen from dive settings for a result with request code 0, using the clicked
 * view's context.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class OpenModeListener implements Button.OnClickListener {
	final DiveSettings settings;

    OpenModeListener (DiveSettings settings) {
       this.settings = settings;
    }

	public void onClick(View v) {
		Intent startModeIntent = new Intent(v.getContext(), Mode.class);
		settings.startActivityForResult(startModeIntent, 0);
	}
}
