/*
 * Settings menu that opens the mode, altitude and alarms screens through separate listeners and
 * colours the altitude button by the saved dive mode. The button is held in a static field, so the
 * static refreshAltitudeButton can recolour it without an instance once onCreate has assigned it
 * at least once.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

public class DiveSettings extends Activity{

    /**
     * Recomputed on every refresh and static, so it holds the mode seen at the last refresh for
     * every instance.
     */
    static boolean gaugeMode = false;
    /**
     * Reassigned on each onCreate; refreshAltitudeButton throws a NullPointerException if it runs
     * before any instance has set this field.
     */
    static Button altitudeButton;

    /**
     * Dive mode 2 (gauge) paints the button dark gray; any other value paints it yellow.
     */
    static void refreshAltitudeButton ()
    {
       gaugeMode = (AppSettings.getDiveMode() == 2);
       if (gaugeMode) altitudeButton.setBackgroundColor(Color.DKGRAY);
       else altitudeButton.setBackgroundColor(Color.YELLOW);
    }
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	  	  super.onCreate(savedInstanceState); 
	  	  
	  	  setContentView(R.layout.divesettings);
	  	  getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  	  // The title, message and button label are literal strings rather than resources, so they
	  	  // do not follow the device language.
	  	  final AlertDialog endActivityDialog = new AlertDialog.Builder(this).create();
		  endActivityDialog.setTitle("Warning");
		  endActivityDialog.setIcon(android.R.drawable.ic_dialog_alert);
		  endActivityDialog.setMessage("NO connection with the pressure module! Activate the pressure module ");
		  endActivityDialog.setButton("OK", new NoOpDialogListenerEleven(this));

	  	  Button modelButton = (Button)  findViewById(R.id.Mode_button);
	  	  modelButton.setOnClickListener(new OpenModeListener (this));
	  	  
	  	  altitudeButton = (Button)  findViewById(R.id.Altitude_button);
	  	  
	  	  
	  	  altitudeButton.setOnClickListener(new OpenAltitudeListener (this));
	  	  // Runs after the button is looked up so its colour matches the saved dive mode when the
	  	  // screen opens.
	  	  refreshAltitudeButton ();

	  	  Button alarmsButton = (Button)  findViewById(R.id.Alarms_button);
	  	  alarmsButton.setOnClickListener(new OpenAlarmsListener (this));
	  	    
	  	  ImageButton backButton = (ImageButton)  findViewById(R.id.backDiveSettings_button);
	  	  backButton.setOnClickListener(new DiveSettingsDoneListener (this));
	  	    
	  	  ImageButton exitButton = (ImageButton)  findViewById(R.id.exitDiveSettings_button);
	  	  exitButton.setOnClickListener(new ReturnToMainFromSettingsListener (this));
	}

}
