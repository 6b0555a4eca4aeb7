package com.velvenor.depthmonitor.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns battery broadcasts into a whole percent and shows it in the phone battery text.
 */
class BatteryLevelReceiver extends BroadcastReceiver {
       	final DepthMonitorLiteActivity activity;
       	
       	BatteryLevelReceiver (DepthMonitorLiteActivity activity) {
       		this.activity = activity;
       	}
	 	
            @Override
            public void onReceive(Context c, Intent i) {
                int bl = i.getIntExtra("level", 0);
                int bm = i.getIntExtra("scale", 100);
                // Integer percent, truncated: level 45 of scale 50 gives 90. A scale extra of 0
                // would throw on division.
                activity.batteryPercentage = bl * 100 / bm; 
                activity.phoneBatteryTextView.setText(String.valueOf(activity.batteryPercentage) + "%");
            }
	}
