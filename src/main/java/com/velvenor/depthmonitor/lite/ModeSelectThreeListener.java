/*
 * Switches the Mode screen to dive mode 3 and brings back the percentage and ppO2 controls, unless
 * a gauge-mode lock still applies.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.Calendar;

class ModeSelectThreeListener implements View.OnClickListener {

	final Mode mode;
	private final AlertDialog dialog;

	ModeSelectThreeListener(Mode activity, AlertDialog dialog) {
		mode = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View buttonView) {
		// If the lock is set and the last dive was less than 48 hours ago, the gauge button is
		// checked again and the dialog shows a message built from the time elapsed since
		// modelPixLastTime.
		if (!DepthUtils.isOlderThan48Hours() && mode.gaugeModeLocked){
			mode.gaugeModeButton.setChecked(true);
			long elapsed = ((Calendar.getInstance()).getTime()).getTime() - Long.parseLong(SessionFileManager.getSessionTagContent("Dive", "modelPixLastTime"));			
			dialog.setMessage(mode.getString(R.string.warning48hoursGauge) + "\n" + mode.getString(R.string.timeleft) + mode.formatRemaining(elapsed));
			dialog.show();
		}
		else if (AppSettings.getDiveMode() != 3) {
			AppSettings.setDiveMode(3);
			// The bar is restored from the session file's airBarValue, which has to parse as an
			// integer, before mode 3 is saved and the controls are enabled and shown.
			mode.nitroxSeekBar.setProgress(Integer.parseInt(SessionFileManager
					.getSessionTagContent("Settings", "airBarValue")));
			SessionFileManager.setSessionTagContent("Settings", "diveMode",
					"3");
			mode.nitroxSeekBar.setEnabled(true);
			mode.maxPpo2Spinner.setEnabled(true);
			mode.nitroxValueText.setVisibility(View.VISIBLE);
			mode.nitroxLabel.setVisibility(View.VISIBLE);
			mode.nitroxSeekBar.setVisibility(View.VISIBLE);
			mode.maxPpo2Spinner.setVisibility(View.VISIBLE);
		}
	}

}
