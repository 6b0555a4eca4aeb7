/*
 * Closes the dive site maps screen and hands RESULT_OK, with an empty intent, back to the activity
 * that launched it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class DiveSiteMapsDoneListener implements Button.OnClickListener {
	final DiveSiteMaps maps;
       	
	DiveSiteMapsDoneListener (DiveSiteMaps maps) {
       		this.maps = maps;
       	}

	public void onClick(View v) {
		Intent intent = new Intent();
		maps.setResult(DepthMonitorLiteActivity.RESULT_OK, intent);
		maps.finish();
	}
}
