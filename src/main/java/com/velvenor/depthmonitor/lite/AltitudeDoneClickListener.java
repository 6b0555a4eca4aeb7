/*
 * Closes the Altitude screen on click and hands RESULT_OK with an empty Intent back to the
 * activity that started it for a result.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AltitudeDoneClickListener implements View.OnClickListener
{
	final Altitude altitude;
	
	AltitudeDoneClickListener(Altitude act)
	{
		altitude=act;
	}
	
	public void onClick(View v)
	{
		Intent settingsResult= new Intent();
		altitude.setResult(Activity.RESULT_OK, settingsResult);		
		altitude.finish();
	}
}
