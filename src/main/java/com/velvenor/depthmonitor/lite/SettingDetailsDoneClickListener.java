/*
 * On a click, sets RESULT_OK with an empty intent on the SettingDetails host, then finishes it so
 * the caller gets that result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SettingDetailsDoneClickListener implements View.OnClickListener {

	final SettingDetails host;

	SettingDetailsDoneClickListener(SettingDetails host) {
		this.host = host;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		host.setResult(Activity.RESULT_OK, intent);
		host.finish();
	}
	
}
