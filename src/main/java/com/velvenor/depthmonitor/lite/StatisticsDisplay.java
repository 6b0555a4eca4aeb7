/*
 * Builds a two-column table of dive statistics read from DepthTables, formatting times, depths and
 * temperatures in the unit chosen in AppSettings, where 1 means metric and any other value
 * imperial. onCreate picks the unit suffixes first, because every formatter appends them. It then
 * fills the parallel labels and values arrays, which populateTable turns into one row per entry.
 * Back and exit buttons get their own click listeners.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthTables;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;

import java.util.Locale;

public class StatisticsDisplay extends Activity {
	
	private String[] labels = null;
	private String[] values = null;
	private String distanceUnit;
	private String temperatureUnit;
	
	private TableLayout statisticsTable;
	
	/**
	 * Unit 1 keeps Celsius as given; otherwise it converts, so 20.0 becomes 20.0 * 1.8 + 32 =
	 * 68.0. When DepthUtils reports no temperature data, it returns 0.0 instead.
	 */
	private String formatTemperature(double temperatureCelsius) {
		if(AppSettings.getUnit() == 1)
			return String.format(Locale.US, "%.1f", temperatureCelsius) + temperatureUnit;
		else {
			if(DepthUtils.temperatureAvailable) {
				double temperatureFahrenheit = (temperatureCelsius * 1.8) + 32.0;
				return String.format(Locale.US, "%.1f", temperatureFahrenheit) + temperatureUnit;
			}
			else
				return String.format(Locale.US, "%.1f", 0.0) + temperatureUnit;
		}
			
	}
	
	// Time format: "hhhh:mm:ss"
	private String formatDuration(int duration) {
		int hours,minutes,seconds,totalMilliSeconds;
		String strhours,strminutes,strseconds;

		// duration is in seconds, and the millisecond product is an int, so inputs must stay below
		// 2147483 seconds. For example, 3725 becomes 3725000 ms, giving hours 1 as 0001, a
		// remainder of 125000, seconds 5 and minutes 2, which formats as 0001:02:05.
		totalMilliSeconds = duration * 1000;

		hours = (totalMilliSeconds / 3600000);
		// Hours are padded with leading zeros to four digits, and 10000 or more are printed in
		// full.
		if(hours < 10)
			strhours = "000" + Integer.toString(hours);
		else if(hours < 100)
			strhours = "00" + Integer.toString(hours);
		else if(hours < 1000)
			strhours = "0" + Integer.toString(hours);
		else
			strhours = Integer.toString(hours);
		totalMilliSeconds = totalMilliSeconds % 3600000;
		
		seconds = (totalMilliSeconds / 1000) % 60;
		if(seconds < 10)
			strseconds = "0" + Integer.toString(seconds);
		else
			strseconds = Integer.toString(seconds);
		
		minutes = (totalMilliSeconds / 60000) % 60;
		if(minutes < 10)
			strminutes = "0" + Integer.toString(minutes);
		else
			strminutes = Integer.toString(minutes);

		return strhours + ":" + strminutes + ":" + strseconds;
	}
	
	/**
	 * populateTable needs labels and values to have the same length and order, since it pairs them
	 * by index. Each row is added to the table first, then given its label cell and a value cell
	 * prefixed with a colon.
	 */
	private void populateTable() {

		for(int index=0; index<labels.length; index++) {
			TextView labelTextView = new TextView(this);
			TextView valueTextView = new TextView(this);
			TableRow nextRow = new TableRow(this);
			labelTextView.setTextSize(18);
			valueTextView.setTextSize(18);
			labelTextView.setText(labels[index]);
			valueTextView.setText(" : " + values[index]);
			
			statisticsTable.addView(nextRow);
			nextRow.addView(labelTextView);
			nextRow.addView(valueTextView);
		}
	}
	
	/**
	 * Unit 1 keeps metres; otherwise the value is multiplied by 3.28, so 10.0 m becomes 32.8. It
	 * is shown with one decimal and the unit suffix.
	 */
	private String formatDistance(double distanceMeters) {
		if(AppSettings.getUnit() == 1)
			return String.format(Locale.US, "%.1f", distanceMeters) + distanceUnit;
		else {
			double distanceFeet = distanceMeters * 3.28;
			return String.format(Locale.US, "%.1f", distanceFeet) + distanceUnit;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.statisticsdisplay);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Set before the values array is built, because every format helper appends these
		// suffixes.
		if(AppSettings.getUnit() == 1) {
			distanceUnit = " m.";
			temperatureUnit = " \u00B0C";
		}
		else {
			distanceUnit = " ft.";
			temperatureUnit = " \u00B0F";
		}
		
		labels = new String[] {getString(R.string.NumberofDives), getString(R.string.TotalDiveTime), getString(R.string.MaxDiveTime),
				getString(R.string.AverageDiveTime), getString(R.string.Maxdepth), getString(R.string.Avgdepth),
				getString(R.string.Maxtemp), getString(R.string.Mintemp), getString(R.string.Avgtemp)};
		
		// Each position must match the corresponding entry in labels, since populateTable pairs
		// the two arrays by index.
		values = new String[] {Integer.toString(DepthTables.getNumber()), formatDuration(DepthTables.getTotalDiveTimeSeconds()), formatDuration(DepthTables.getMaxDiveTimeSeconds()),
				formatDuration((int)DepthTables.getAvgDiveTimeSeconds()), formatDistance(DepthTables.getMaxDepth()), formatDistance(DepthTables.getAvgDepth()),
				formatTemperature(DepthTables.getMaxTemp()), formatTemperature(DepthTables.getMinTemp()), formatTemperature(DepthTables.getAvgTemp())};
		
		// Index 7 is the minimum temperature entry; it is forced to 0.0 when no temperature data
		// exists.
		if(!DepthUtils.temperatureAvailable)
			values[7] = "0.0" + temperatureUnit;
		
		// Must be looked up before populateTable runs, because that method adds its rows to this
		// table.
		statisticsTable = (TableLayout)findViewById(R.id.statisticsTableLayout);
		
		populateTable();
		// Marks every column as shrinkable so the rows fit within the table's width.
		statisticsTable.setShrinkAllColumns(true);
		
		ImageButton backButton = (ImageButton)findViewById(R.id.backStatistics_button);
		backButton.setOnClickListener(new StatisticsDisplayDoneClickListener(this));
		
		ImageButton exitButton = (ImageButton)findViewById(R.id.exitStatistics_button);
		exitButton.setOnClickListener(new StatisticsDisplayMainClickListener(this));
		
	}
	
	
}
