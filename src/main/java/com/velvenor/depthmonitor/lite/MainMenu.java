/*
 * Builds the main menu: it shows the version string, prepares an exit confirmation dialog and
 * attaches a listener to each menu and image button. onResume runs after onCreate and again on
 * every return to this screen. Each time it sets the enabled state and background color of the
 * Settings and Dive Planner buttons from AppSettings.getDiveMode and the battery alarm flag of
 * DepthMonitorLiteActivity. Disabled buttons turn dark gray and enabled ones yellow.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

/**
 * Main menu. onResume turns off Settings and Dive Planner while a battery alarm is on, and turns
 * off Dive Planner in dive mode 2.
 */
public class MainMenu extends Activity {
	
	/**
	 * Static flag read through isExitPending; onCreate clears it, and no code in this class sets
	 * it to true.
	 */
	static boolean exitPending;
	
	/**
	 * True when the dive mode is 2; recomputed on each onResume, so a mode change made on another
	 * screen is picked up on return.
	 */
	private boolean gaugeModeActive=false;
	
	public static boolean isExitPending() {
		return exitPending;
	}

	private TextView versionText;
	
	private Button settingsButton;
	private Button divePlannerButton;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
              
        versionText=(TextView)findViewById(R.id.versionMainmenu_textview);
        
        versionText.setText("Ver. "+getString(R.string.version));
        
        // Cleared on each creation of the menu, so every new instance starts with the flag false.
        exitPending=false;
        
        //dialog box for main menu when user clicks exit button
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The builder is only configured here; the exit button's listener receives it, and this
		// method neither creates nor shows the dialog.
		builder.setMessage(getString(R.string.warningexitapplication))
		.setPositiveButton(getString(R.string.Yes), new MainMenuExitConfirmListener(this))
		.setNegativeButton(getString(R.string.No), new MainMenuCancelListener(this));               
		        
        //settings button
        settingsButton=(Button)findViewById(R.id.Settings);
        settingsButton.setOnClickListener(new MainMenuSettingsListener(this));
        
        divePlannerButton=(Button)findViewById(R.id.DivePlanner);
        divePlannerButton.setOnClickListener(new MainMenuPlannerListener(this));
        
        
        Button logbook=(Button)findViewById(R.id.LogBook);
        logbook.setOnClickListener(new MainMenuLogBookListener(this));    
        
        Button diveSiteMaps=(Button)findViewById(R.id.DiveSiteMaps);
        diveSiteMaps.setOnClickListener(new MainMenuSiteMapsListener(this));
                
        Button exit=(Button)findViewById(R.id.ExitProgram);      
        exit.setOnClickListener(new MainMenuDialogListener(this, builder));
        
        ImageButton backbtn=(ImageButton)findViewById(R.id.backMain_button);
        backbtn.setOnClickListener(new MainMenuExitListener(this));
              
        ImageButton exitbtn=(ImageButton)findViewById(R.id.exitMain_button);
        exitbtn.setOnClickListener(new MainMenuCloseListener(this));
      
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	
    	//disable settings and divePlannerButton button in main menu
    	if(AppSettings.getDiveMode()==2){
    		// Mode 2 disables only the Dive Planner; Settings stays usable unless the battery
    		// alarm is on.
    		gaugeModeActive=true;
    	}else{
    		gaugeModeActive=false;
    	}
    	
    	// An active battery alarm has priority and disables both buttons, whatever the dive mode.
    	if(DepthMonitorLiteActivity.isBatteryAlarmActive){
    		divePlannerButton.setEnabled(false);
    		settingsButton.setEnabled(false);
    		divePlannerButton.setBackgroundColor(Color.DKGRAY);
    		settingsButton.setBackgroundColor(Color.DKGRAY);
    	}else{
    		if(gaugeModeActive){
    			divePlannerButton.setEnabled(false);
    			divePlannerButton.setBackgroundColor(Color.DKGRAY);
    		}else{
    			divePlannerButton.setEnabled(true);
    			divePlannerButton.setBackgroundColor(Color.YELLOW);
    		}
    		
    		// Settings is re-enabled on every resume without an alarm, which undoes a disable left
    		// by an earlier alarm.
    		settingsButton.setEnabled(true);
    		settingsButton.setBackgroundColor(Color.YELLOW);
    	}
    	//disable settings and diveplanner button in main menu
    }
       
}
