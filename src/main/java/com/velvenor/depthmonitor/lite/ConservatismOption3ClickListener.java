/*
 * Handles a click on the conservative radio, which is conservatism level 3. When
 * DepthUtils.isOlderThan48Hours allows a change, level 3 goes to AppSettings and the session file.
 * Otherwise the radios are set back to the stored level and the dialog is shown.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ConservatismOption3ClickListener implements View.OnClickListener
{
	final Conservatism conservatism;
	private final AlertDialog dialog;
	
	ConservatismOption3ClickListener(Conservatism act,AlertDialog dlg)
	{
		conservatism=act;dialog=dlg;
	}
	
	public void onClick(View v) 
	{		
		// Clicking the level already stored neither rewrites the file nor shows the dialog.
		if (AppSettings.getConservatism()==3) return;		
		if (DepthUtils.isOlderThan48Hours())
		{
			AppSettings.setConservatism(3);
			SessionFileManager.setSessionTagContent("Settings", "conservatism", "3");
		}
		else
		{
			conservatism.conservativeRadio.setChecked(false);
			// A stored 2 re-checks normal, and any other value, 1 or an unset 0, re-checks
			// liberal.
			if (AppSettings.getConservatism()==2)
			{				
				conservatism.normalRadio.setChecked(true);
			}
			else
			{				
				conservatism.liberalRadio.setChecked(true);
			}
			dialog.show();
		}
	}
}
