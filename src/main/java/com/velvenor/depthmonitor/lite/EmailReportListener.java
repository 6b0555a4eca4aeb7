/*
 * Builds a one-screen dive report and offers it for sending. It resets the tab buttons, draws the
 * dive profile, and fills two half-width tables with dive details and settings. It then captures
 * reportLayout as a screenshot. Only if that capture succeeds does it open a share chooser with
 * the screenshot and the dive file attached.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.ArrayList;

class EmailReportListener implements Button.OnClickListener {
	final DiveDetails details;

	EmailReportListener (DiveDetails details) {
       this.details = details;
    }

	public void onClick(View v) {
       // All three tab buttons go fully opaque, so none shows the translucent highlight the single
       // tabs use for the selected tab.
       details.settingsButton.setBackgroundColor(Color.argb(255, 255, 255, 0));
       details.infoButton.setBackgroundColor(Color.argb(255, 255, 255, 0));       	
       details.graphButton.setBackgroundColor(Color.argb(255, 255, 255, 0));      	
       // The smaller text size lets both tables fit beside the graph in the captured image.
       details.textSize = 11;
       // The curtain is emptied and raised so it covers the tab content while the report is shown.
       details.curtainLayout.removeAllViews();
       details.curtainLayout.setVisibility(View.VISIBLE);
       details.curtainLayout.bringToFront();
       details.reportText.setVisibility(View.VISIBLE);
       details.detailsTable.removeAllViews();
       details.detailsTable2.removeAllViews();
       details.graphLayout.removeAllViews();
       // layoutParams is reused from details, so the graph takes the size the report layout
       // expects rather than wrap_content.
       details.graphLayout.setLayoutParams(details.layoutParams);			
       DiveProfileChart chart = new DiveProfileChart();
       chart.setContext(details.getApplicationContext());
       chart.paddingBottom = 10;
       DiveDetails.drawDiveProfile(details.graphLayout, chart, SessionFileManager.getDiveFilePath(DiveDetails.diveFolder, details.isSimulatedParameter));
       details.graphLayout.setBackgroundColor(Color.BLACK);
       details.reportText.setText(details.getString(R.string.DiveReport) + "  [" + DiveDetails.diveFolder + "]");
       	
       // Each table is a square half the display width; on a 720-pixel-wide display each becomes
       // 360 by 360.
       details.detailsTable.setLayoutParams(new LinearLayout.LayoutParams((details.getWindowManager().getDefaultDisplay().getWidth()/2), (details.getWindowManager().getDefaultDisplay().getWidth()/2)));
       details.detailsTable2.setLayoutParams(new LinearLayout.LayoutParams((details.getWindowManager().getDefaultDisplay().getWidth()/2), (details.getWindowManager().getDefaultDisplay().getWidth()/2)));
       details.loadDiveDetails(details.detailsTable);
       details.loadSettingsTable(details.detailsTable2);
       	
       // The tables and graph must be filled before this call, since the screenshot is taken of
       // what reportLayout holds at that moment.
       if (details.saveScreenshot(details.reportLayout)) {	
          Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
          // The wildcard type admits both the image and the dive file in one multi-attachment
          // send.
          sendIntent.setType("*/*");
          sendIntent.putExtra(Intent.EXTRA_TEXT, details.getString(R.string.attachedFiles));                     
          sendIntent.putExtra(Intent.EXTRA_SUBJECT, "DivePhone: " + details.getString(R.string.DiveReportFile) + " [" + DiveDetails.diveFolder + "]");
          ArrayList<Uri> files = new ArrayList<Uri>();
          files.add(Uri.fromFile(details.getScreenshotFile()));
       	  files.add(Uri.fromFile(details.getDiveFile()));
      	  sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
      	  details.startActivity((Intent.createChooser(sendIntent,"Send mail..." + DiveDetails.diveFolder)));                       		       		
       }                      	
	}

		

	}
