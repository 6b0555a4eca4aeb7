/*
 * Shows the settings tab of dive details. It highlights its button, hides the curtain and the
 * report header, and clears the graph and both tables. It then fills only the first table with the
 * settings.
 */
package com.velvenor.depthmonitor.lite;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

class ShowSettingsTabListener implements Button.OnClickListener {
	final DiveDetails details;

	ShowSettingsTabListener (DiveDetails details) {
       this.details = details;
    }

	public void onClick(View v) {
		details.settingsButton.setBackgroundColor(Color.argb(90, 255, 255, 0));
		details.infoButton.setBackgroundColor(Color.argb(255, 255, 255, 0));  
		details.graphButton.setBackgroundColor(Color.argb(255, 255, 255, 0));  
		// Text size 18 replaces the 11 that the email report sets for its compact layout.
		details.textSize = 18;
  
		// INVISIBLE hides the curtain but keeps its place in the layout.
		details.curtainLayout.setVisibility(View.INVISIBLE);
		details.reportText.setVisibility(View.GONE);
		details.graphLayout.removeAllViews();
		// Wrap_content undoes the fixed sizes from the email report for the graph and the first
		// table.
		details.graphLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		details.detailsTable.removeAllViews();
        details.detailsTable2.removeAllViews();
		details.detailsTable.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// detailsTable2 stays empty on this tab.
		details.loadSettingsTable(details.detailsTable);
	}
}
