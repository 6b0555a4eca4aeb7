/*
 * Updates the activity's phone battery percentage and its text view from each battery broadcast it
 * receives.
 */
package com.velvenor.depthmonitor.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryLevelReceiver extends BroadcastReceiver {
       	final DepthMonitorLiteActivity activity;
       	
       	BatteryLevelReceiver (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
            @Override
            public void onReceive(Context c, Intent i) {
                int level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer math scales the level to a percentage and truncates: level 45 of scale
                // 50 gives 90, and level 1 of scale 3 gives 33.
                activity.batteryPercentage = level * 100 / scale; 
                activity.phoneBatteryTextView.setText(String.valueOf(activity.batteryPercentage) + "%");
            }
	}
