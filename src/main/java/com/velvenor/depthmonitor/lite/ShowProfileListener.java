/*
 * Shows the graph tab of dive details. It marks the graph button selected with a translucent
 * yellow and empties both tables. It then draws the dive profile into the curtain layout.
 */
package com.velvenor.depthmonitor.lite;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ShowProfileListener implements Button.OnClickListener {
	final DiveDetails details;

	ShowProfileListener (DiveDetails details) {
       this.details = details;
    }

	public void onClick(View v) {
		details.detailsTable.removeAllViews();
        details.detailsTable2.removeAllViews();
		// Alpha 90 marks the selected tab; the other two stay opaque at 255.
		details.graphButton.setBackgroundColor(Color.argb(90, 255, 255, 0));
		details.infoButton.setBackgroundColor(Color.argb(255, 255, 255, 0));      	
		details.settingsButton.setBackgroundColor(Color.argb(255, 255, 255, 0));  
	  
		// GONE removes the report header from the layout that EmailReportListener left visible.
		details.reportText.setVisibility(View.GONE);
		details.curtainLayout.setVisibility(View.VISIBLE);		

		DiveProfileChart chart = new DiveProfileChart();
		chart.setContext(details.getApplicationContext());					
		// Here the profile goes into curtainLayout, whereas the email report draws into
		// graphLayout.
		DiveDetails.drawDiveProfile(details.curtainLayout, chart, SessionFileManager.getDiveFilePath(DiveDetails.diveFolder, details.isSimulatedParameter));	
	}	   	
}
