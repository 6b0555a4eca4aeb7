/*
 * Leaves the Altitude screen for DepthMonitorLiteActivity by finishing the current activity first
 * and then launching the main one with request code 0.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;

class AltitudeMainClickListener implements View.OnClickListener
{
	final Altitude altitude;
	
	AltitudeMainClickListener(Altitude act)
	{
		altitude=act;
	}
	
	public void onClick(View v) 
	{
		altitude.finish();
		Intent intent=new Intent(v.getContext(),DepthMonitorLiteActivity.class);
		altitude.startActivityForResult(intent, 0);
	}
}
