/*
 * Builds a screen of no-stop times per depth for one or two decompression models chosen in the app
 * settings. loadNoStopTable creates the models from the selected gas, altitude level and
 * conservatism. When a recent previous dive exists, it restores their saved tissue state from the
 * session file. It then fills the layout's table with a header row and one row per depth step.
 * onCreate must look up the table before calling it, because every row is added straight to that
 * field; restore failures show a warning dialog, and build failures stop the table where it got
 * to.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DecoModel;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.DiveCounters;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.util.ArrayList;
import java.util.Calendar;

public class NoStopLimit extends Activity {

	/**
	 * Target for every row built by loadNoStopTable; assigned in onCreate before that method runs.
	 */
	private TableLayout table;
	/**
	 * Holds whichever warning dialog was created last; each error path replaces it with a new one.
	 */
	private AlertDialog dialog;

	/**
	 * Fills the table rather than producing data. The depth for list index i is i * increment +
	 * startpoint, so index 0 is 9 m or 30 ft and index 3 is 18 m or 60 ft. A value of 199 marks
	 * depths that get no row of their own: such rows are skipped, except that a 199 directly
	 * before a smaller value is shown so the table starts where the marker ends.
	 */
	public ArrayList loadNoStopTable() {
		ArrayList nostoptimetable = new ArrayList();
		// Session value for the first model's saved state; the literal text "null" means nothing
		// was stored, and the variable is reused for the second model below.
		String tissueState = SessionFileManager.getSessionTagContent("Dive","modelPix1");
		int increment = 0;
		int startpoint = 0;
		DecoModel model1 = null;
		DecoModel model2 = null;
		String unit = "";
		
		//Depth step, first depth and unit label depend on the unit system
		if (AppSettings.getUnit()==1) {
			increment = 3;
			startpoint = 9;
			unit = getString(R.string.meter);
		} else {
			increment = 10;
			startpoint = 30;
			unit = "ft.";
		}
		
		// Nitrogen fraction of air unless the gas mix is type 3, where it is one minus the O2
		// fraction: 32% O2 gives 0.68.
		double nitrogenFraction = 0.79;

		if (AppSettings.getDiveMode()==3) {
			nitrogenFraction = 1-(AppSettings.getAirBarValue()/100.0);
		}
	
		// Model codes 1 to 4 map to the four model names; any other value leaves model1 null, so
		// any later call on it throws into one of the catch blocks.
		if (AppSettings.getModelSelected1()==1) {
			model1 = new DecoModel("Ne-OX", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected1()==2) {
			model1 = new DecoModel("B-GFx", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected1()==3) {
			model1 = new DecoModel("Continuous", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected1()==4) {
			model1 = new DecoModel("Table", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		}

		// Same mapping for the second model; code 0 leaves model2 null and selects the
		// single-column table below.
		if (AppSettings.getModelSelected2()==1) {
			model2 = new DecoModel("Ne-OX", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected2()==2) {
			model2 = new DecoModel("B-GFx", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected2()==3) {
			model2 = new DecoModel("Continuous", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		} else if (AppSettings.getModelSelected2()==4) {
			model2 = new DecoModel("Table", nitrogenFraction, AppSettings.getAltitudeLevel(), AppSettings.getConservatism());
		}

		// Restoring only happens when a last dive exists and DepthUtils.isOlderThan48Hours is
		// false; otherwise the models keep their new state. Any exception in here, such as
		// modelPixLastTime not parsing as a long, is caught below and shown as the same warning.
		try {
		//Let's update the models with the pixinfo and the last sample's surface time
		//prevent updating models if a new dive is involved
		if((DepthMonitorLiteActivity.hasLastDive)&&(! DepthUtils.isOlderThan48Hours()))
		{
			if(!"null".equals(tissueState))
			{
				// The elapsed-time step only runs when setTissuePressures returns 1; any other
				// result skips it.
				if (model1.setTissuePressures(tissueState)==1) {
					double elapsedTime;
					// Milliseconds since the stored modelPixLastTime, divided by 1000 to give
					// seconds.
					elapsedTime = ((Calendar.getInstance().getTime().getTime() - (Long.parseLong(SessionFileManager.getSessionTagContent("Dive","modelPixLastTime"))))/1000.0);
					// Seconds are multiplied by 0.0166 (close to 1/60) and passed with 0.0 to
					// applySegment; for example 3600 s becomes 59.76.
					model1.applySegment(0.0, elapsedTime*0.0166);
				}
			}
			else
			{
				Log.e("error:", "update deco models error:");

				// The dialog is shown while the table is still built underneath it; this path uses
				// the dismiss listener.
				dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle(getString(R.string.Warning));
				dialog.setIcon(android.R.drawable.ic_dialog_alert);
				dialog.setMessage(getString(R.string.updatedecomodelserror));
				dialog.setButton(getString(R.string.OK), new NoStopLimitDismissListener(this));
				dialog.show();
			}
			// The second model is only restored when one is selected, and it uses the same saved
			// timestamp as the first.
			if (AppSettings.getModelSelected2()!=0) {
				tissueState = SessionFileManager.getSessionTagContent("Dive","modelPix2");
				if(!"null".equals(tissueState))
				{
					if (model2.setTissuePressures(tissueState)==1) {
						double elapsedTime;
						elapsedTime = ((Calendar.getInstance().getTime().getTime() - (Long.parseLong(SessionFileManager.getSessionTagContent("Dive","modelPixLastTime"))))/1000.0);
						model2.applySegment(0.0, elapsedTime*0.0166);
					}
				}
				else
				{
					Log.e("error:", "update deco models error:");

					dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle(getString(R.string.Warning));
					dialog.setIcon(android.R.drawable.ic_dialog_alert);
					dialog.setMessage(getString(R.string.updatedecomodelserror));
					dialog.setButton(getString(R.string.OK), new NoStopLimitNeutralListener(this));
					dialog.show();
				}

			}
		}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("error:", "update deco models error:");

			// Catch-all warning for any exception thrown while restoring, using the cancel
			// listener; the table is still built afterwards.
			dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(getString(R.string.Warning));
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setMessage(getString(R.string.updatedecomodelserror));
			dialog.setButton(getString(R.string.OK), new NoStopLimitCancelListener(this));
			dialog.show();
		}
		
		try	{
			// Code 0 for the second model means one model: one column of times, with the third
			// cell left empty so every row keeps three cells.
			if (AppSettings.getModelSelected2()==0) {
				ArrayList timeTable = model1.getTimeTable(AppSettings.getUnit());

				TextView t1 = new TextView(this);
				TextView t2 = new TextView(this);
				TextView t3 = new TextView(this);
				t1.setTextColor(Color.YELLOW);
				t2.setTextColor(Color.YELLOW);
				t3.setTextColor(Color.YELLOW);
				TableRow tr = new TableRow(this);
				t1.setText(String.format(getString(R.string.Depth) + " (%s)", unit));
				t2.setText(AppSettings.getModelNameLong1() + " (min.)");
				t3.setText("");
				table.addView(tr);
				tr.addView(t1);
				tr.addView(t2);
				tr.addView(t3);

				// Example in metres with times [199, 199, 55, 30]: indexes 0 and 1 are skipped, at
				// index 2 the previous 199 adds the row 12 | 199, then 15 | 55 and 18 | 30 follow.
				for (int l2 = 0; l2 < timeTable.size(); l2++) {
					if ((Integer) timeTable.get(l2) < 199) {
						if ((l2 - 1 >= 0) && ((Integer) timeTable.get(l2 - 1)==199)) {
							tr = new TableRow(this);
							t1 = new TextView(this);
							t2 = new TextView(this);
							t3 = new TextView(this);
							t1.setTextColor(Color.YELLOW);
							t2.setTextColor(Color.YELLOW);
							t3.setTextColor(Color.YELLOW);
							t1.setText(Integer.toString((l2 - 1) * increment + startpoint));
							t2.setText("199");
							t3.setText("");
							table.addView(tr);
							tr.addView(t1);
							tr.addView(t2);
							tr.addView(t3);
						}
						tr = new TableRow(this);
						t1 = new TextView(this);
						t2 = new TextView(this);
						t3 = new TextView(this);
						t1.setTextColor(Color.YELLOW);
						t2.setTextColor(Color.YELLOW);
						t3.setTextColor(Color.YELLOW);
						t1.setText(Integer.toString(l2 * increment + startpoint));
						t2.setText(Integer.toString((Integer) timeTable.get(l2)));
						t3.setText("");
						table.addView(tr);
						tr.addView(t1);
						tr.addView(t2);
						tr.addView(t3);
					}
				}
			} else {
				ArrayList table1 = model1.getTimeTable(AppSettings.getUnit());
				ArrayList table2 = model2.getTimeTable(AppSettings.getUnit());
				int d1 = 0;
				int d2 = 0;

				TextView t1 = new TextView(this);
				TextView t2 = new TextView(this);
				TextView t3 = new TextView(this);
				t1.setTextColor(Color.YELLOW);
				t2.setTextColor(Color.YELLOW);
				t3.setTextColor(Color.YELLOW);

				// The header, and later each row, takes one of three forms: both models live,
				// first model locked, or second model locked. The first lock is checked before the
				// second, and if no branch matches, for example with a flag value of 2, no header
				// or rows are added.
				if ((DiveCounters.getFirstModelLocked() == 0) && (DiveCounters.getSecondModelLocked() == 0)) {	
					TableRow tr = new TableRow(this);
					t1.setText(String.format(getString(R.string.Depth) + " (%s)", unit));
					t2.setText(AppSettings.getModelNameLong1() + " (" + getString(R.string.minute) + ".)");
					t3.setText(AppSettings.getModelNameLong2() + " (" + getString(R.string.minute) + ".)");
					table.addView(tr);
					tr.addView(t1);
					tr.addView(t2);
					tr.addView(t3);
				} else if (DiveCounters.getFirstModelLocked() == 1) {
					TableRow tr = new TableRow(this);
					t1.setText(String.format(getString(R.string.Depth) + " (%s)", unit));
					t2.setText(AppSettings.getModelNameLong1() + " (locked) ");
					t3.setText(AppSettings.getModelNameLong2() + " (" + getString(R.string.minute) + ".)");
					table.addView(tr);
					tr.addView(t1);
					tr.addView(t2);
					tr.addView(t3);	
				} else if (DiveCounters.getSecondModelLocked() == 1) {
					TableRow tr = new TableRow(this);
					t1.setText(String.format(getString(R.string.Depth) + " (%s)", unit));
					t2.setText(AppSettings.getModelNameLong1() + " (" + getString(R.string.minute) + ".)");
					t3.setText(AppSettings.getModelNameLong2() + " (locked) ");
					table.addView(tr);
					tr.addView(t1);
					tr.addView(t2);
					tr.addView(t3);	
				}

				// Runs to the end of the longer list; a depth past the end of one list shows "-"
				// in that column and counts as 0, so it never causes the row to be skipped.
				int itermax = 0;
				if (table1.size() >= table2.size()) {
					itermax = table1.size();

				} else {
					itermax = table2.size();
				}
				for (int l2 = 0; l2 < itermax; l2++) {
					String val1 = "-";
					String val2 = "-";
					// cur1/cur2 hold this depth's values, d1/d2 the previous depth's
					int cur1 = 0;
					int cur2 = 0;
					if (l2 < table1.size()) {
						cur1 = (Integer) table1.get(l2);
						val1 = Integer.toString(cur1);
						// The previous value is read only after index 0; at index 0 or past the
						// end of the list it is reset to 0, so a stale value cannot trigger the
						// extra 199 row.
						if (l2!=0)
						{
							d1 = (Integer) table1.get(l2-1);
						}
						else
						{
							d1 = 0;
						}
					} else {
						d1 = 0;
					}
					if (l2 < table2.size()) {
						cur2 = (Integer) table2.get(l2);
						val2 = Integer.toString(cur2);
						if (l2!=0)
						{
							d2 = (Integer) table2.get(l2-1);
						}
						else
						{
							d2 = 0;
						}						
					} else {
						d2 = 0;
					}

					// A depth is dropped only when both models are at 199 or above; if one model
					// has a smaller time, the row is shown with 199 in the other column.
					if ((cur1 >= 199) && (cur2 >= 199)) {
						continue;
					}
					if ((DiveCounters.getFirstModelLocked() == 0) && (DiveCounters.getSecondModelLocked() == 0)) {
						// In the unlocked form the carried-over 199 row appears only when both
						// models were at 199 at the previous depth. Example in feet: values 199
						// and 199 at index 1 and 80 and 60 at index 2 give rows 40 | 199 | 199 and
						// 50 | 80 | 60.
						if ((l2 - 1 >= 0)&& (d1 == 199) && (d2 == 199)) {
							TableRow tr = new TableRow(this);
							t1 = new TextView(this);
							t2 = new TextView(this);
							t3 = new TextView(this);
							t1.setTextColor(Color.YELLOW);
							t2.setTextColor(Color.YELLOW);
							t3.setTextColor(Color.YELLOW);
							t1.setText(Integer.toString((l2 - 1) * increment + startpoint));
							t2.setText("199");
							t3.setText("199");
							table.addView(tr);
							tr.addView(t1);
							tr.addView(t2);
							tr.addView(t3);
						}
						TableRow tr = new TableRow(this);
						t1 = new TextView(this);
						t2 = new TextView(this);
						t3 = new TextView(this);
						t1.setTextColor(Color.YELLOW);
						t2.setTextColor(Color.YELLOW);
						t3.setTextColor(Color.YELLOW);
						t1.setText(Integer.toString(l2 * increment + startpoint));
						t2.setText(val1);
						t3.setText(val2);
						table.addView(tr);
						tr.addView(t1);
						tr.addView(t2);
						tr.addView(t3);
					} else if (DiveCounters.getFirstModelLocked() == 1) {
						// With the first model locked its column shows "... ", and only the second
						// model's previous value decides the extra row.
						if ((l2 - 1 >= 0) && (d2 == 199)) {
							TableRow tr = new TableRow(this);
							t1 = new TextView(this);
							t2 = new TextView(this);
							t3 = new TextView(this);
							t1.setTextColor(Color.YELLOW);
							t2.setTextColor(Color.YELLOW);
							t3.setTextColor(Color.YELLOW);
							t1
							.setText(Integer
									.toString((l2 - 1)
											* increment + startpoint));
							t2.setText("... ");
							t3.setText("199");
							table.addView(tr);
							tr.addView(t1);
							tr.addView(t2);
							tr.addView(t3);
						}
						TableRow tr = new TableRow(this);
						t1 = new TextView(this);
						t2 = new TextView(this);
						t3 = new TextView(this);
						t1.setTextColor(Color.YELLOW);
						t2.setTextColor(Color.YELLOW);
						t3.setTextColor(Color.YELLOW);
						t1.setText(Integer.toString(l2 * increment
								+ startpoint));
						t2.setText("... ");
						t3.setText(val2);
						table.addView(tr);
						tr.addView(t1);
						tr.addView(t2);
						tr.addView(t3);
					} else if (DiveCounters.getSecondModelLocked() == 1) {
						// Mirror case: the third column shows "... ", and only the first model's
						// previous value decides the extra row.
						if ((l2 - 1 >= 0) && (d1 == 199)) {
							TableRow tr = new TableRow(this);
							t1 = new TextView(this);
							t2 = new TextView(this);
							t3 = new TextView(this);
							t1.setTextColor(Color.YELLOW);
							t2.setTextColor(Color.YELLOW);
							t3.setTextColor(Color.YELLOW);
							t1
							.setText(Integer
									.toString((l2 - 1)
											* increment + startpoint));
							t2.setText("199");
							t3.setText("... ");
							table.addView(tr);
							tr.addView(t1);
							tr.addView(t2);
							tr.addView(t3);
						}
						TableRow tr = new TableRow(this);
						t1 = new TextView(this);
						t2 = new TextView(this);
						t3 = new TextView(this);
						t1.setTextColor(Color.YELLOW);
						t2.setTextColor(Color.YELLOW);
						t3.setTextColor(Color.YELLOW);
						t1.setText(Integer.toString(l2 * increment
								+ startpoint));
						t2.setText(val1);
						t3.setText("... ");
						table.addView(tr);
						tr.addView(t1);
						tr.addView(t2);
						tr.addView(t3);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return nostoptimetable;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nostoplimit);
        // Keeps the display on while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		 
		 	
		// The table must be found before loadNoStopTable runs, since that method adds rows to this
		// field.
		table = (TableLayout) findViewById(R.id.nostoplimit_TableLayout);
		// Stretching every column spreads the three cells of each row across the full width.
		table.setStretchAllColumns(true);
		
		loadNoStopTable();
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backNostoplimit_button);
		backButton.setOnClickListener(new NoStopLimitDoneListener(this));
		
		ImageButton exitButton = (ImageButton) findViewById(R.id.exitNostopLimit_button);
		exitButton.setOnClickListener(new NoStopLimitHomeListener(this));
	}

}
