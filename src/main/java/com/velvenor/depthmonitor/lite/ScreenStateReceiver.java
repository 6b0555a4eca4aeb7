package com.velvenor.depthmonitor.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/*
 * Implements a broadcast receiver
 * Sets the variable screenOn to either true or false. For determining when the screen goes
 * off and on.
 * 
 */
public class ScreenStateReceiver extends BroadcastReceiver
{

	/**
	 * Static, so it holds the latest screen state for the whole process, and starts as true before
	 * any broadcast arrives.
	 */
	public static boolean screenOn = true;
	/**
	 * Holds the lock from the most recent screen-off broadcast. Each screen-off replaces the
	 * reference with a new lock.
	 */
	private static PowerManager.WakeLock wakeLock;


	/**
	 * getAction() is called directly, so an intent without an action would throw here. Other
	 * actions are ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// check to see if the screen turned off
		//if it has turned off
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			screenOn = false;	// not on	    			
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen back on as soon as it goes off, and
			// ON_AFTER_RELEASE keeps it on for a while after release.
			wakeLock = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP  | PowerManager.ON_AFTER_RELEASE), "TEST"); //Keeps the CPU from sleeping
    		wakeLock.acquire();	//Turns off the sleep mode
		}
		//if it has turned on
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) 
		{
			screenOn = true; //on
			// The null check covers a screen-on broadcast that arrives before any screen-off has
			// created a lock.
			if(wakeLock!=null)	{
	    		wakeLock.release(); //Allows the CPU to sleep
			}
		}
	}

}
