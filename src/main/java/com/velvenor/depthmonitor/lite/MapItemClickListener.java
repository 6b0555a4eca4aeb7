/*
 * Opens the detail screen for a tapped dive site. The site's name and list position go into
 * MapDetails' static fields, not intent extras, so they are set before the launch.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MapItemClickListener implements AdapterView.OnItemClickListener {
	final DiveSiteMaps maps;
       	
	MapItemClickListener (DiveSiteMaps maps) {
       		this.maps = maps;
       	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The cast needs the list adapter to hold String items.
		MapDetails.siteName =  (String) maps.lv.getItemAtPosition(position);	
		MapDetails.mapIndex = position;
		Intent startMapDetailsIntent = new Intent(v.getContext(), MapDetails.class);
		maps.startActivityForResult(startMapDetailsIntent, 0);
	}
}
