/*
 * Sets the host's timeInterval to 20 and writes that field's value as timeInterval in the session
 * file's Dive section, so the saved text matches the field.
 */
package com.velvenor.depthmonitor.lite;

import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class VirtualDiveInterval20ClickListener implements View.OnClickListener {

	final VirtualDive host;

	VirtualDiveInterval20ClickListener(VirtualDive host) {
		this.host = host;
	}

	//Sets the time interval for virtual dives to 20 second
	public void onClick(View v) {
		host.timeInterval = 20;
		SessionFileManager.setSessionTagContent("Dive", "timeInterval", Integer.toString(host.timeInterval));
	}
	
}
