/*
 * Shows a read-only table of the current settings, with one label and value per row. onResume
 * calls populateDetails each time the screen comes forward, so values changed on the personal or
 * dive screens appear on return. populateDetails builds the parallel labels and values arrays, and
 * addDetailRows writes a leading part of them whose length depends on the dive mode. onCreate only
 * wires the three navigation buttons and hides the two settings entries during a simulation or
 * battery alarm.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SettingDetails extends Activity {

	private TableLayout detailsTable;
	private String[] values = null;
	private String[] labels = null;

	/**
	 * Formats every value as display text before any row is added.
	 */
	private void populateDetails() {
		//Clear details table
		detailsTable = (TableLayout) findViewById(R.id.settingDetailsTableLayout);
		// Clearing first keeps repeated onResume calls from stacking duplicate rows.
		detailsTable.removeAllViews();

		String cons = null;

		// Conservatism 1 is liberal, 2 is normal, and any other value is conservative.
		if (AppSettings.getConservatism() == 1) {
			cons = getString(R.string.liberal);
		} else if (AppSettings.getConservatism() == 2) {
			cons = getString(R.string.normal);
		} else {
			cons = getString(R.string.conservative);
		}

		// Time at which the screen was filled, as day/month/year with 24-hour time, not a stored
		// setting.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String datetime = sdf.format(Calendar.getInstance().getTime().getTime());

		String units = null;
		String unitSuffix = null;

		if (AppSettings.getUnit() == 1) {
			units = getString(R.string.metric);
			unitSuffix = " m.";
		} else {
			units = getString(R.string.imperial);
			unitSuffix = " ft.";
		}

		String maxdepthalarm = "";

		// An alarm value of 0 means off; otherwise the depth is converted by Alarms.toDisplayDepth
		// and given the unit suffix, such as " m." for metric.
		if (AppSettings.getAlarmDepth() != 0.0) {
			maxdepthalarm = String.valueOf(Alarms.toDisplayDepth(AppSettings.getAlarmDepth()));
			maxdepthalarm = maxdepthalarm + unitSuffix;
		} else {
			maxdepthalarm = getString(R.string.OFF);
		}

		String maxtimealarm = "";

		if (AppSettings.getAlarmTime() != 0) {
			maxtimealarm = Integer.toString(AppSettings.getAlarmTime());
			maxtimealarm = maxtimealarm + " " + getString(R.string.minute);
		} else {
			maxtimealarm = getString(R.string.OFF);
		}

		String decomodel1 = "";

		// A model whose long name is "Disabled" is shown with the OFF text instead.
		if ("Disabled".equals(AppSettings.getModelNameLong1())) {
			decomodel1 = getString(R.string.OFF);
		} else {
			decomodel1 = AppSettings.getModelNameLong1();
		}

		String decomodel2 = "";

		if ("Disabled".equals(AppSettings.getModelNameLong2())) {
			decomodel2 = getString(R.string.OFF);
		} else {
			decomodel2 = AppSettings.getModelNameLong2();
		}

		String safetyStopStatus = "";

		if (AppSettings.getSafetyStopEnabled() == 1) {
			safetyStopStatus = getString(R.string.ON);
		} else {
			safetyStopStatus = getString(R.string.OFF);
		}

		String deepStopStatus = "";

		if (AppSettings.getDeepStopEnabled() == 1) {
			deepStopStatus = getString(R.string.ON);
		} else {
			deepStopStatus = getString(R.string.OFF);
		}		
			
		
		String maxppO2val = Double.toString(AppSettings.getMaxPpo2set());
		// The maximum operating depth comes from a field on the main activity and always gets the
		// unit suffix.
		String modText = Integer.toString(DepthMonitorLiteActivity.modValue) + unitSuffix; 		

		// labels and values are parallel arrays of 13 entries, and their order matters because
		// addDetailRows shows only the leading entries; the maxPpo2 and mod values come last so
		// they are the ones dropped for dive mode 1.
		labels = new String[] {getString(2130968678), getString(2130968683),
				               getString(2130968679), getString(2130968681),
				               getString(2130968682), getString(2130968684),
				               getString(R.string.decomodel) + " 1", getString(R.string.decomodel) + " 2",
				               getString(2130968686), getString(2130968688),
				               getString(2130968690), getString(2130968687),
				               getString(2130968689)};
		values = new String[] { gasMixName(AppSettings.getDiveMode()), units,
								getString(R.string.AltitudeLevel)+" "+Integer.toString(AppSettings.getAltitudeLevel()), maxdepthalarm,
								maxtimealarm, datetime,
								decomodel1, decomodel2,
								safetyStopStatus, deepStopStatus, cons, maxppO2val, modText};
		
		addDetailRows();
		detailsTable.setShrinkAllColumns(true);
		
	}

	
	private void addDetailRows()
	{
		int size;
		// Dive mode 1 shows 11 rows, leaving out the last two; mode 2 shows the first 6, from gas
		// mix to date and time; any other mode shows all 13.
		if (AppSettings.getDiveMode() == 1)
		{
			size = 11;
		}
		else
		{
			if(AppSettings.getDiveMode() == 2)
			{
				size = 6;
			}
			else
			{
				size = 13;
			}
		}
	
		for (int l = 0; l < size; l++) {
			TextView t1 = new TextView(this);
			TextView t2 = new TextView(this);
			TableRow tr = new TableRow(this);
			t1.setTextSize(18.0f);
			t2.setTextSize(18.0f);
			t1.setText(labels[l]);
			t2.setText(" : " + values[l]);
			detailsTable.addView(tr);
			tr.addView(t1);
			tr.addView(t2);
		}
	}
	/**
	 * Maps the dive-mode code to a gas label: 1 is the Air string, 2 is GAUGE, and 3 is EAN
	 * followed by the stored value, so 32 gives EAN32; any other code gives an empty string.
	 */
	public String gasMixName(int type) {
		String result = "";
		if (type == 1) {
			result = getString(R.string.Air);
		} else {
			if (type == 2) {
				result = "GAUGE";
			} else {
				if (type == 3) {
					result = "EAN"+Integer.toString(AppSettings.getAirBarValue());
				}
			}
		}
		return result;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingdetails);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		 
        Button personal = (Button) findViewById(R.id.SettingDetailsPersonalSettings_button);
        personal.setOnClickListener(new SettingDetailsPersonalClickListener(this));
        Button dive = (Button) findViewById(R.id.SettingDetailsDiveSettings_button);
        dive.setOnClickListener(new SettingDetailsDiveClickListener(this));
        Button done = (Button) findViewById(R.id.SettingDetailsReturn);
        done.setOnClickListener(new SettingDetailsDoneClickListener(this));	
        
        // Settings entry buttons are hidden and disabled while the simulation runs or while the
        // battery alarm is active.
        if(DepthMonitorLiteActivity.isSimulationRunning || DepthMonitorLiteActivity.isBatteryAlarmActive)
        {
        	dive.setVisibility(View.INVISIBLE);
        	personal.setVisibility(View.INVISIBLE);
        	dive.setEnabled(false);
        	personal.setEnabled(false);
        }	
        else
        {
            // Restores the enabled state and visibility when neither condition holds.
            dive.setEnabled(true);
            personal.setEnabled(true);
        	dive.setVisibility(View.VISIBLE);
        	personal.setVisibility(View.VISIBLE);

        }
	}
	
	protected void onResume(){
   	super.onResume();
   	populateDetails();

   }	
	
	
}
