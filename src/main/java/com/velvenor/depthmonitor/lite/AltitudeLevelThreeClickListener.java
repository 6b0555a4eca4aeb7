/*
 * Handles a click on the level-3 altitude radio. Level 3 is saved to AppSettings and to the
 * session file's Settings tag only when DepthUtils.isOlderThan48Hours allows it; otherwise the
 * click is undone and the dialog is shown.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class AltitudeLevelThreeClickListener implements View.OnClickListener
{
	final Altitude altitude;
	private final AlertDialog dialog;
	
	AltitudeLevelThreeClickListener(Altitude act, AlertDialog dlg)
	{
		altitude=act;dialog=dlg;
	}
	
	public void onClick(View v)
	{
		if (AppSettings.getAltitudeLevel()==3) return;		
		if (DepthUtils.isOlderThan48Hours())
		{
			AppSettings.setAltitudeLevel(3);
			SessionFileManager.setSessionTagContent("Settings", "altitudeLevel", "3");
		}
		else
		{
			altitude.level3Radio.setChecked(false);
			// A stored 2 re-checks the level-2 radio, and any other value, including an unset 0,
			// re-checks level 1.
			if (AppSettings.getAltitudeLevel()==2)
			{				
				altitude.level2Radio.setChecked(true);
			}
			else
			{				
				altitude.level1Radio.setChecked(true);
			}
			dialog.show();
		}
	}
}
