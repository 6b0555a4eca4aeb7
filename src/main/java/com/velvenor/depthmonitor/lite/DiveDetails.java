/*
 * Shows one logged or simulated dive as a table of summary values and a table of settings, and can
 * save an image of a layout. onCreate reads the "isSimulatedDive" extra and stores the dive's
 * folder in the static diveFolder. It then sets the depth and temperature suffixes, wires the tab,
 * email, delete and navigation buttons, and fills the summary table. Every value goes through
 * lookupSetting, which reads tagged sections of the record for diveFolder, so the folder and the
 * simulated flag must be set before either table loads. The two table loaders share the labels and
 * values arrays: each one overwrites both and then builds rows from them.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class DiveDetails extends Activity {

	TableLayout detailsTable;
	TableLayout detailsTable2;
	LinearLayout reportLayout;
	TextView reportText;
	LinearLayout graphLayout;
	LinearLayout curtainLayout;
	Button settingsButton;
	Button infoButton;
	Button graphButton;
	private ImageButton emailButton;
	private ImageButton trashButton;
	LinearLayout.LayoutParams layoutParams;

	/**
	 * Public and static, so it holds the folder of the dive last opened on this screen and is
	 * visible to any code that reads it.
	 */
	public static String diveFolder;

	private AlertDialog dialog;
	/**
	 * Set by loadSettingsTable from the stored "diveMode" tag and read by addSettingsRows to
	 * decide how many rows to show.
	 */
	private int diveMode;
	/**
	 * Parallel arrays filled by loadDiveDetails with nine entries or by loadSettingsTable with
	 * thirteen; row i shows labels[i] and values[i].
	 */
	private String[] labels = null;
	private String[] values = null;
	private String unitName = "";
	private String depthUnit = "";
	private String tempUnit = "";
	boolean isSimulatedParameter;
	float textSize;


	/**
	 * Takes the part before the first hyphen and joins its characters 0-1, characters 2-3 of the
	 * whole stamp, and its characters 4-7 with slashes. An empty stamp gives an empty string; a
	 * first part shorter than eight characters makes substring throw.
	 */
	public static String formatDiveDate (String dateStamp)
	{
		String result = "";
		if (!dateStamp.equals(""))
		{
			String[] tokens = dateStamp.split("-");
			String dateForDB = tokens[0];
			result = dateForDB.substring(0, 2) + "/" + dateStamp.substring(2, 4) + "/" + dateForDB.substring(4, 8);
		}
		return result;
	}

	/**
	 * Loads the log at the given path, points the chart at the container and draws it from
	 * DiveLogParser.timeSeconds, a static field of the parser class rather than of this parser
	 * instance.
	 */
	public static void drawDiveProfile (LinearLayout container, DiveProfileChart diveProfilePlot, String diveLogFullPath)
	{
        DiveLogParser parser = new DiveLogParser();
   	    parser.loadDiveLog(diveLogFullPath);

        // An existing chart context is kept; the container's context is used only when the chart
        // has none.
        if (diveProfilePlot.getContext ()==null) diveProfilePlot.setContext(container.getContext());
		diveProfilePlot.setContainer(container);
        // Raises the shared static maximum depth by 10 before the chart is drawn.
        DiveProfileChart.maxDepth += 10.0;
        diveProfilePlot.showChart(DiveLogParser.timeSeconds);

	}
	/**
	 * The file is named after the folder with a .dvp extension, inside a folder of the same name
	 * under the root folder, or under its SimLogs subfolder for simulated dives.
	 */
	final File getDiveFile ()
	{
		File file;

		if (isSimulatedParameter)
		 file = new File (SessionFileManager.getRootFolder().getAbsolutePath()+ "/SimLogs/" + diveFolder + "/" + diveFolder + ".dvp" );
		else file = new File (SessionFileManager.getRootFolder().getAbsolutePath()+ "/" + diveFolder + "/" + diveFolder + ".dvp" );

		return file;
	}

	/**
	 * Keeps only minutes and seconds, each padded to two digits, and minutes wrap at 60: "3725" is
	 * 62 whole minutes and 5 seconds and prints "02:05". A non-numeric string makes parseInt
	 * throw.
	 */
	public static String formatDuration (String seconds)
	{
		int millis = Integer.parseInt(seconds) * 1000;

		int sec = (millis / 1000) % 60;
		String strSec = Integer.toString (sec);
		if (sec < 10) strSec = "0" + strSec;
		int min = (millis / (1000*60)) % 60;
		String strMin = Integer.toString (min);
		if (min < 10) strMin = "0" + strMin;
		String duration = strMin + ":" + strSec;
		return duration;
	}

	/**
	 * Tries the Dive section, then Settings, then Status, and returns the first non-empty value;
	 * isSimulatedParameter decides whether the simulated log or the logged dive folder is read.
	 */
	private String lookupSetting (String tag)
	{
		String value;
		if (isSimulatedParameter) {
			value = SessionFileManager.getSimLogTagContent (diveFolder, "Dive", tag);
			if (value.equals("")) value = SessionFileManager.getSimLogTagContent (diveFolder, "Settings", tag);
			if (value.equals("")) value = SessionFileManager.getSimLogTagContent (diveFolder, "Status", tag);
		}
		else {
			value = SessionFileManager.getFolderTagContent (diveFolder, "Dive", tag);
			if (value.equals("")) value = SessionFileManager.getFolderTagContent (diveFolder, "Settings", tag);
			if (value.equals("")) value = SessionFileManager.getFolderTagContent (diveFolder, "Status", tag);
		}

		return value;
	}


	/**
	 * Always builds nine rows, so labels and values need at least nine entries; the third cell
	 * holds only spaces to pad the row.
	 */
	private void addDiveSummaryRows (TableLayout tl)
	{
		for (int row=0; row < 9; row++) {
	    	TextView tv = new TextView (this);
	    	TextView tv2 = new TextView (this);
	    	TextView tv3 = new TextView (this);
	    	TableRow tr = new TableRow (this);
	    	tv.setTextSize(textSize);
	    	tv2.setTextSize(textSize);
	    	tv.setTypeface(null, Typeface.BOLD);
	    	tv2.setTypeface(null, Typeface.BOLD);
	    	tv3.setTextSize(textSize);
	    	tv.setTextColor(Color.WHITE);
	    	tv2.setTextColor(Color.WHITE);
	    	tv.setText (labels [row]);
	    	tv2.setText (" : " + values [row]);
	    	tv3.setText ("        ");
	    	tl.addView (tr);
	    	tr.addView (tv);
	    	tr.addView (tv2);
	    	tr.addView (tv3);
	    }
	}

	private void addSettingsRows (TableLayout tl)
	{

		// Thirteen rows are built for any other mode; mode 1 shows the first ten, without the
		// oxygen rows, and mode 2 the first five, ending at alarm time, which follows the label
		// order set in loadSettingsTable.
		int numRows = 13;
		if (diveMode == 1) numRows = 10;
		else if (diveMode == 2) numRows = 5;

		for (int row=0; row < numRows; row++) {
	    	TextView tv1 = new TextView (this);
	    	TextView tv2 = new TextView (this);
	    	TableRow tr = new TableRow (this);
	    	tv1.setTextSize(textSize);
	    	tv2.setTextSize(textSize);
	    	tv1.setTextColor(Color.WHITE);
	    	tv2.setTextColor(Color.WHITE);
	    	tv1.setTypeface(null, Typeface.BOLD);
	    	tv2.setTypeface(null, Typeface.BOLD);
	    	tv1.setText (labels [row]);
	    	tv2.setText (" : " + values [row]);
	    	tl.addView (tr);
	    	tr.addView (tv1);
	    	tr.addView (tv2);
	    }
	}


	/**
	 * Uses the same folder rule as getDiveFile, with a .png name.
	 */
	protected File getScreenshotFile()
	{
		File file;

		if (isSimulatedParameter)
	    	file = new File (SessionFileManager.getRootFolder().getAbsolutePath()+ "/SimLogs/" + diveFolder + "/" + diveFolder + ".png" );
		else
	    	file = new File (SessionFileManager.getRootFolder().getAbsolutePath()+ "/" + diveFolder + "/" + diveFolder + ".png" );

	    return file;
	}

	/**
	 * Clears and rebuilds the settings table; unlike loadDiveDetails it catches nothing, so a
	 * non-numeric value for any of the five tags below makes Integer.parseInt throw to the caller.
	 */
	protected void loadSettingsTable (TableLayout detailsTable2)
	{
		detailsTable2.removeAllViews();

	    String diveTypeStr 		= lookupSetting ("diveMode");
	    String unitsStr 		= lookupSetting ("unit");
	    String safetyStopStr 	= lookupSetting ("safetyStopEnabled");
	    String deepStopStr 		= lookupSetting ("deepStopEnabled");
	    String conservatismStr	= lookupSetting ("conservatism");

	    diveMode = Integer.parseInt (diveTypeStr);
	    
		int units = Integer.parseInt(unitsStr);
		int deepStop = Integer.parseInt(deepStopStr);
		int safetyStop = Integer.parseInt(safetyStopStr);
		int conservatism = Integer.parseInt(conservatismStr);

		String diveType = "", unitType = "", altitudeLevel = "", alarmDepth = "", alarmTime = "", 
	           nitroxString = "", maxPPO2 = "", maxOpDepthString = "", o2Percent = "",
	           modelOneName = "", modelTwoName = "", safetyStopName = "", deepStopName = "",
	           conservatismName = "";
		
		// Mode 1 is air, 2 is gauge, and any other value is shown as EAN followed by the stored
		// airBarValue.
		if (diveMode == 1) diveType = getString(R.string.AIR);
		else if (diveMode == 2) diveType = getString(R.string.Gauge);
		else {
			nitroxString = lookupSetting ("airBarValue");
			diveType = "EAN" + " " + nitroxString;
		}

		if (units == 1) unitType = getString(R.string.metric);
		else unitType = getString(R.string.imperial);

		altitudeLevel = getString(R.string.AltitudeLevel) + " " + lookupSetting ("altitudeLevel");

		// A stored "0.0" means the alarm is off; any other value goes through
		// Alarms.toDisplayDepth, is printed with %d and gets the depth suffix set in onCreate.
		if("0.0".equals (lookupSetting ("alarmDepth"))) alarmDepth = getString(R.string.OFF);
		else {
			if (AppSettings.getUnit() == 1) {
				alarmDepth = String.format(Locale.US, "%d", Alarms.toDisplayDepth (Double.parseDouble(lookupSetting ("alarmDepth")))) + depthUnit;
			}
			else alarmDepth = String.format(Locale.US, "%d", Alarms.toDisplayDepth (Double.parseDouble(lookupSetting ("alarmDepth")))) + depthUnit;
		}

		// A stored "0" means off; any other value is shown as minutes.
		if ("0".equals(lookupSetting ("alarmTime"))) alarmTime = getString(R.string.OFF);
		else alarmTime = lookupSetting ("alarmTime") + " " + getString(R.string.minutes);

		// Model, stop and conservatism values are filled only for modes 1 and 3; in gauge mode
		// they stay empty, and only five rows are built there.
		if (diveMode == 1 || diveMode == 3)
		{
			if ("Disabled".equals(lookupSetting ("modelNameLong2"))) modelTwoName = getString(R.string.OFF);
			else modelTwoName = lookupSetting ("modelNameLong2");

			modelOneName = lookupSetting ("modelNameLong1");

			if (safetyStop == 1) safetyStopName = getString(R.string.ON);
			else safetyStopName = getString(R.string.OFF);

			if (deepStop == 1) deepStopName = getString(R.string.ON);
			else deepStopName = getString(R.string.OFF);

			// Conservatism 1 is liberal, 2 is normal, and any other value is conservative.
			if (conservatism == 1) conservatismName = getString(R.string.liberal);
			else if (conservatism == 2) conservatismName = getString(R.string.normal);
			else conservatismName = getString(R.string.conservative);

			// Oxygen values are filled only for mode 3, which is why mode 1 shows ten rows.
			if (diveMode == 3) {
				maxPPO2 		  	= lookupSetting ("maxPpo2set");
				o2Percent 			= lookupSetting ("airBarValue");

				if (AppSettings.getUnit() == 1) {
				  // Depth is ceil(10 × (maxPPO2 ÷ O2 fraction − 1)) − 1, with 33 in place of 10
				  // for the imperial branch. For ppo2 1.4 and 32 percent: 1.4 ÷ 0.32 = 4.375, 10 ×
				  // 3.375 = 33.75, ceil gives 34, less 1 is 33; imperial gives 112 − 1 = 111. The
				  // percentage must be a whole number because it goes through Integer.parseInt.
				  maxOpDepthString	= Integer.toString((int) Math.ceil((10 * ((Double.parseDouble(maxPPO2) / (Integer.parseInt(o2Percent) / 100.0d)) - 1)))-1);
				}
				else {
				  maxOpDepthString	= Integer.toString((int) Math.ceil((33 * ((Double.parseDouble(maxPPO2) / (Integer.parseInt(o2Percent) / 100.0d)) - 1)))-1);
				}
			}
		}

		// This order must match values below and the row counts in addSettingsRows, which cut the
		// list after five or ten entries.
		labels = new String[]{
			 getString(R.string.diveType),
			 getString(R.string.units),
			 getString(R.string.altitudedetails),
			 getString(R.string.alarmdepth),
			 getString(R.string.alarmtime),
			 getString(R.string.decomodel) + " (1)",
			 getString(R.string.decomodel) + " (2)",
			 getString(R.string.safetystop),
			 getString(R.string.deepstop),
			 getString(R.string.conservatism),
			 getString(R.string.maxOpDepthLimit),
			 getString(R.string.maxoperatingppo2),
			 getString(R.string.o2Percentage)};

		values = new String[]{
			 diveType, unitType, altitudeLevel, alarmDepth, alarmTime, modelOneName, modelTwoName,
			 safetyStopName, deepStopName, conservatismName,
			 maxOpDepthString, maxPPO2, o2Percent};
		
		addSettingsRows(detailsTable2);
		detailsTable2.setShrinkAllColumns(true);
	}

	/**
	 * Renders the layout into a square bitmap as wide as the display and writes it as PNG to
	 * getScreenshotFile. Returns true only when compress reports success; I/O errors are printed
	 * and give false.
	 */
	protected boolean saveScreenshot (LinearLayout ll) {
		    	boolean success = false;

		    	try {

		    	// A new bitmap is transparent, so the black background keeps the saved image
		    	// opaque behind the content.
		    	ll.setBackgroundColor(Color.BLACK);
		    	Bitmap bitmap = Bitmap.createBitmap(
		    		getWindowManager().getDefaultDisplay().getWidth(),
		    		getWindowManager().getDefaultDisplay().getWidth(),
		    		Bitmap.Config.ARGB_8888);
		    	Canvas canvas = new Canvas(bitmap);
		    	// Measuring and laying out at exactly the bitmap size makes the layout fill the
		    	// square whether or not it is on screen.
		    	ll.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
		    			   View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
		    	ll.layout(0, 0, ll.getMeasuredWidth(), ll.getMeasuredHeight());
		    	ll.draw(canvas);
		    	File imageFile = getScreenshotFile();
		    	imageFile.createNewFile();

		        FileOutputStream outStream = new FileOutputStream(imageFile);

		    	if (bitmap != null)
		    	    success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		    	else   Log.e(getLocalClassName(), "bitmap is null!");

		    	if (success) Log.i(getLocalClassName(),"SUCCESS!");

		        outStream.close();

		        } catch (FileNotFoundException e) {
		        	e.printStackTrace();
		        } catch (IOException exception) {
		            exception.printStackTrace();
		        }
		        return success;
	}

	/**
	 * Clears and rebuilds the nine-row summary; any exception while reading or formatting, such as
	 * a non-numeric tag, is logged and shown in a warning dialog instead of ending the screen.
	 */
	protected void loadDiveDetails (TableLayout detailsTable)
	{
		try {
			detailsTable.removeAllViews();

	        String diveNumber 			= lookupSetting ("number");
	        String diveInDay 			= lookupSetting ("numberInDay");
			String diveDate				= formatDiveDate (lookupSetting ("folder"));
			String diveStart			= lookupSetting ("startTime");
			String diveTotalTime		= formatDuration (lookupSetting ("timeSeconds"));

	        String maxOpDepthViolation	= lookupSetting ("violationMaxOpDepth");
	        String max_depth_out		= "";

	        // A violation flag of 1 hides the depth as "---". Unit 1 prints metres, and unit 2
	        // multiplies by 3.28, so 12.0 prints "39.4 ft."; any other unit leaves the value
	        // empty.
	        if (Integer.parseInt (maxOpDepthViolation) == 1) max_depth_out = "---";
	        else if (AppSettings.getUnit() == 1) max_depth_out = String.format(Locale.US, "%.1f", Double.parseDouble(lookupSetting ("maxDepth"))) + depthUnit;
	        else if (AppSettings.getUnit() == 2) max_depth_out = String.format(Locale.US, "%.1f", Double.parseDouble(lookupSetting ("maxDepth"))* 3.28) + depthUnit;
	        
	        String maxTemp				= "";
	        String minTemp				= "";
	        String avgTemp				= "";
	        
	        // Metric temperatures are shown as stored; otherwise DepthUtils.roundedFahrenheit
	        // converts the stored text.
	        if (AppSettings.getUnit() == 1) maxTemp = lookupSetting ("maxTemp") + tempUnit;
	        else maxTemp  = DepthUtils.roundedFahrenheit (lookupSetting ("maxTemp")) + tempUnit;
	        if (AppSettings.getUnit() == 1) minTemp = lookupSetting ("minTemp") + tempUnit;
	        else minTemp  = DepthUtils.roundedFahrenheit (lookupSetting ("minTemp")) + tempUnit;
	        if (AppSettings.getUnit() == 1) avgTemp = lookupSetting ("avgTemp") + tempUnit;
	        else avgTemp  = DepthUtils.roundedFahrenheit (lookupSetting ("avgTemp")) + tempUnit;

			labels = new String[]{ getString(R.string.diveNumber),
										 getString(R.string.diveNumberInDay),
										 getString(R.string.date),
										 getString(R.string.time),
										 getString(R.string.DiveTime),
										 getString(R.string.maxdepthdetails),
										 getString(R.string.Maxtemp),
										 getString(R.string.Mintemp),
										 getString(R.string.Avgtemp)};

			values = new String[] { diveNumber, diveInDay, diveDate,
									diveStart, diveTotalTime, max_depth_out,
									maxTemp, minTemp, avgTemp};
			addDiveSummaryRows (detailsTable);
			detailsTable.setShrinkAllColumns(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			Log.e ("ERROR", "Error loading dive information: " + ex.toString());
			dialog =  new AlertDialog.Builder(this).create();
			dialog.setTitle(getString(R.string.Warning));
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setMessage(getString(R.string.warningLastdiveError));
			dialog.setButton(getString(R.string.OK), new NoOpDialogListenerEight (this));
			dialog.show();
		}
	}


	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	  	  super.onCreate(savedInstanceState); 
	  	  setContentView(R.layout.divedetails);
	  	  getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  detailsTable = (TableLayout)findViewById(R.id.diveDetailsTableLayout);
		  detailsTable2 = (TableLayout)findViewById(R.id.diveDetailsTableLayout2);
		  graphLayout = (LinearLayout)findViewById(R.id.graphReportLayout);
		  reportLayout = (LinearLayout)findViewById(R.id.diveReport); 
		  reportText = (TextView)findViewById(R.id.diveReportText);
	      curtainLayout = (LinearLayout)findViewById(R.id.blackcurtain);
	      trashButton = (ImageButton) findViewById (R.id.trash);
	      // Full display width, and half the width less 20 pixels for the height.
	      layoutParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),
	    		  									   getWindowManager().getDefaultDisplay().getWidth()/2 - 20);
		
	      Intent intent = getIntent();
	      // The extra picks a simulated dive over a logged one; when it is absent, the logged dive
	      // is used.
	      isSimulatedParameter = intent.getBooleanExtra("isSimulatedDive", false);
	      
	      // Only simulated dives show the trash button and get the delete confirmation.
	      if (isSimulatedParameter) {
	    	  isSimulatedParameter = true;
	    	  trashButton.setVisibility (View.VISIBLE);
	    	  // diveFolder is set here because loadDiveDetails, at the end of onCreate, reads it
	    	  // through lookupSetting.
	    	  diveFolder = DepthUtils.formatDiveKey(SimulatedDives.getSelectedDive());
	      }
	      else {
	    	  isSimulatedParameter = false;
	    	  trashButton.setVisibility (View.INVISIBLE);
	    	  diveFolder = DepthUtils.formatDiveKey(Dives.getCurrentDive());
	      }


	      // Unit suffixes are set before any table loads, since both loaders append them to
	      // values.
	      textSize = 18;
		    if (AppSettings.getUnit() == 1) {
		    	unitName = getString(R.string.metric);
		    	depthUnit = " m.";
		    	tempUnit = " " +  "\u00B0C";
		    }
		    else {
		    	unitName = getString(R.string.imperial);
		    	depthUnit = " ft.";
		    	tempUnit = " " +  "\u00B0F";
		    }

		    curtainLayout.setVisibility(View.INVISIBLE);

		    // The builder is only handed to the trash listener, so the confirmation can appear
		    // only for simulated dives.
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage(getString(R.string.deleteSimFolder));
		    builder.setTitle(getString(R.string.deleteDive));

		    builder.setPositiveButton(getString(R.string.Yes), new ConfirmDiveDetailsListener(this));
		    builder.setNegativeButton(getString(R.string.No), new NoOpDialogListenerNine (this));
		    try {
			      infoButton = (Button)findViewById(R.id.info);
			      infoButton.setText(getString(R.string.info));
			      infoButton.setOnClickListener (new ShowInfoTabListener(this));

			      settingsButton = (Button)findViewById(R.id.settings);
			      settingsButton.setText(getString(R.string.settings));
			      settingsButton.setOnClickListener (new ShowSettingsTabListener(this));

			      graphButton= (Button)findViewById(R.id.graph);
			      graphButton.setText(getString(R.string.graph));
			      graphButton.setOnClickListener (new ShowProfileListener (this));

			      if (isSimulatedParameter) trashButton.setOnClickListener (new ShowDeleteDialogListener(this, builder));
			      emailButton = (ImageButton) findViewById (R.id.email);
			   	  emailButton.setOnClickListener(new EmailReportListener (this));
		    }
			catch (Exception ex) {
				ex.printStackTrace();
				Log.e ("ERROR", "Error loading dive information: " + ex.toString());
				dialog =  new AlertDialog.Builder(this).create();
				dialog.setTitle(getString(R.string.Warning));
				dialog.setIcon(android.R.drawable.ic_dialog_alert);
				dialog.setMessage(getString(R.string.warningLastdiveError));
				dialog.setButton(getString(R.string.OK), new NoOpDialogListenerTen (this));
				dialog.show();
			}
				
	    ImageButton backButton = (ImageButton)  findViewById(R.id.backDiveDetails_button);
	      backButton.setOnClickListener(new DiveDetailsDoneListener (this));
	        
	      ImageButton exitButton = (ImageButton)  findViewById(R.id.exit2DiveDetails_button);
	      exitButton.setOnClickListener(new ReturnToMainListener (this));

	      // The summary table is built and its tab button highlighted as the first view; the
	      // settings table is not built here.
	      loadDiveDetails (detailsTable);
	      infoButton.setBackgroundColor(Color.argb(90, 255, 255, 0));
	}

}
