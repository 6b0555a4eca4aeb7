/*
 * On click, switches the dive details screen to its info view. It sets the text size to 18, sets
 * the info button's yellow apart from the other two buttons, and hides the curtain and the report.
 * It then empties the graph and both detail tables and refills the first table through
 * loadDiveDetails.
 */
package com.velvenor.depthmonitor.lite;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

class ShowInfoTabListener implements Button.OnClickListener {
	final DiveDetails details;

	ShowInfoTabListener (DiveDetails details) {
       this.details = details;
    }

	public void onClick(View v) {
		details.textSize = 18;
		// Alpha 90 of 255 sets this button apart; the other two are reset to full alpha.
		details.infoButton.setBackgroundColor(Color.argb(90, 255, 255, 0));
		details.settingsButton.setBackgroundColor(Color.argb(255, 255, 255, 0));      	
		details.graphButton.setBackgroundColor(Color.argb(255, 255, 255, 0));

		details.curtainLayout.setVisibility(View.INVISIBLE);
		details.reportText.setVisibility(View.GONE);
		details.graphLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		details.graphLayout.removeAllViews();
		details.detailsTable.removeAllViews();
        details.detailsTable2.removeAllViews();
		details.detailsTable.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
		details.loadDiveDetails(details.detailsTable);
	}	   	
}
