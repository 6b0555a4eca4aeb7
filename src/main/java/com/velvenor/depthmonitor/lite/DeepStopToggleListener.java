/*
 * Keeps the deep-stop setting in step with its toggle. Turning it on is refused under one
 * combination of settings. Otherwise the new state is written as 1 or 0 to AppSettings and to the
 * session file's Settings section.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class DeepStopToggleListener implements View.OnClickListener {

	final DecoModel decoModel;
	private final AlertDialog dialog;
	
	DeepStopToggleListener(DecoModel dm, AlertDialog ad) {
		decoModel = dm;
		dialog = ad;
	}
	
	@Override
	public void onClick(View v) {
		
		// The toggle has already switched before this listener runs, so checked means the user is
		// trying to enable deep stops.
		if(decoModel.deepStopToggle.isChecked())
		{
			// O2 above 40 % together with conservatism 3 blocks deep stops; the toggle is reverted
			// and the dialog explains why.
			if(AppSettings.getAirBarValue() > 40 && AppSettings.getConservatism() == 3) {
				decoModel.deepStopToggle.setChecked(false);
				dialog.show();
			}
			else {
				// Both stores receive the same value, so the saved session and the in-memory
				// settings agree.
				AppSettings.setDeepStopEnabled(1);
				SessionFileManager.setSessionTagContent("Settings", "deepStopEnabled", "1");
				decoModel.deepStopToggle.setChecked(true);
			}
		}
		else
		{
			AppSettings.setDeepStopEnabled(0);
			SessionFileManager.setSessionTagContent("Settings", "deepStopEnabled", "0");
			decoModel.deepStopToggle.setChecked(false);
		}

	}

}
