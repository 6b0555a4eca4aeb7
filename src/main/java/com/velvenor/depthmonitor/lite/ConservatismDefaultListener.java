/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

class ConservatismDefaultListener implements DialogInterface.OnClickListener
{
	final Conservatism conservatism;
	
	ConservatismDefaultListener(Conservatism act)
	{
		conservatism=act;
	}
	
	public void onClick(DialogInterface dialog, int id)
	{
		//empty
	}
}
