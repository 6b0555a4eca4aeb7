/*
 * Handles a click on the normal radio, which is conservatism level 2. When
 * DepthUtils.isOlderThan48Hours allows a change, level 2 goes to AppSettings and the session file.
 * Otherwise the radios are set back to the stored level and the dialog is shown.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ConservatismOption2ClickListener implements View.OnClickListener
{
	final Conservatism conservatism;
	private final AlertDialog dialog;
	
	ConservatismOption2ClickListener(Conservatism act,AlertDialog dlg)
	{
		conservatism=act;dialog=dlg;
	}
	
	public void onClick(View v) 
	{
		// Clicking the level already stored neither rewrites the file nor shows the dialog.
		if (AppSettings.getConservatism()==2) return;
		if (DepthUtils.isOlderThan48Hours())
		{
			AppSettings.setConservatism(2);
			SessionFileManager.setSessionTagContent("Settings", "conservatism", "2");
		}
		else
		{
			conservatism.normalRadio.setChecked(false);
			// A stored 1 re-checks liberal, and any other value, 3 or an unset 0, re-checks
			// conservative.
			if (AppSettings.getConservatism()==1)
			{				
				conservatism.liberalRadio.setChecked(true);
			}
			else
			{				
				conservatism.conservativeRadio.setChecked(true);
			}
			dialog.show();
		}
	}
}
