/*
 * Follows the percentage seek bar on the Mode screen. Every change refreshes the percent label and
 * clamps the value, and only the value on release is saved, to AppSettings and to the session
 * file's Settings section.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.widget.SeekBar;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ModeAirBarSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Mode mode;
	private final AlertDialog dialog;

	ModeAirBarSeekListener(Mode activity, AlertDialog dialog) {
		mode = activity;
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		mode.nitroxValueText.setText("%" + progress);
		// Values of 22 or less are pushed to 22. Because setProgress calls this handler again with
		// the new value, the label ends up showing %22.
		if (progress <= 22) {
			mode.nitroxSeekBar.setProgress(22);
		}
		if (AppSettings.getDeepStopEnabled() == 1) {
			// While deep stops are on, values over 40 snap to 40 and a warning shows.
			if (progress > 40) {
				mode.nitroxSeekBar.setProgress(40);
				dialog.show();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saving only on release avoids writing the session file on every step of a drag.
		AppSettings.setAirBarValue(seekBar.getProgress());
		SessionFileManager.setSessionTagContent("Settings", "airBarValue",
				Integer.toString(seekBar.getProgress()));
	}
}
