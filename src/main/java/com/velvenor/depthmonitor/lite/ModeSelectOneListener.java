/*
 * Switches the Mode screen to dive mode 1, unless a gauge-mode lock still applies.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.Calendar;

class ModeSelectOneListener implements View.OnClickListener {

	final Mode mode;
	private final AlertDialog dialog;

	ModeSelectOneListener(Mode activity, AlertDialog dialog) {
		mode = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View buttonView) {
		// If the lock is set and the last dive was less than 48 hours ago, the gauge button is
		// checked again and a dialog is shown in place of the switch.
		if (!DepthUtils.isOlderThan48Hours() && mode.gaugeModeLocked){
			mode.gaugeModeButton.setChecked(true);
			// Milliseconds since the stored modelPixLastTime. Parsing throws if that tag is not a
			// number.
			long elapsed = ((Calendar.getInstance()).getTime()).getTime() - Long.parseLong(SessionFileManager.getSessionTagContent("Dive", "modelPixLastTime"));			
			dialog.setMessage(mode.getString(R.string.warning48hoursGauge) + "\n" + mode.getString(R.string.timeleft) + mode.formatRemaining(elapsed));
			dialog.show();
		}
		else if (AppSettings.getDiveMode() != 1) {
			AppSettings.setDiveMode(1);
			SessionFileManager.setSessionTagContent("Settings", "diveMode", "1");
			mode.nitroxSeekBar.setEnabled(false);
			mode.maxPpo2Spinner.setEnabled(false);
			mode.nitroxValueText.setVisibility(View.INVISIBLE);
			mode.nitroxLabel.setVisibility(View.INVISIBLE);
			mode.maxPpo2Spinner.setVisibility(View.INVISIBLE);
			mode.nitroxSeekBar.setVisibility(View.INVISIBLE);
		}
	}

}
