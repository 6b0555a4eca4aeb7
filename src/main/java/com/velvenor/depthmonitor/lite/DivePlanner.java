/*
 * Menu screen for dive planning that keeps the display on and gives each of its five buttons its
 * own listener: virtual dive, no-stop limits, simulated dives, back and exit. Each listener gets
 * this activity, and the screen keeps no state of its own, so all the work happens in the
 * listeners.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

public class DivePlanner extends Activity{

	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	  	  super.onCreate(savedInstanceState); 
	  	  
	  	  setContentView(R.layout.diveplanner);
	  	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  	  
	  	  Button virtualDiveButton = (Button)  findViewById(R.id.VirtualDive);
	  	  virtualDiveButton.setOnClickListener(new OpenVirtualDiveListener (this));

	  	  Button noStopLimitsButton = (Button)  findViewById(R.id.NoStopLimit);
	  	  noStopLimitsButton.setOnClickListener(new OpenNoStopLimitListener (this));
	  	  
	  	  Button simulatedDivesButton = (Button)  findViewById(R.id.SimulatedDives);
	  	  simulatedDivesButton.setOnClickListener(new OpenSimulatedDivesListener (this));
	  
	  	  ImageButton backButton = (ImageButton)  findViewById(R.id.backDivePLanner_button);
	  	  backButton.setOnClickListener(new DivePlannerDoneListener (this));
	  	    
	  	  ImageButton exitButton = (ImageButton)  findViewById(R.id.exitDivePLanner_button);
	  	  exitButton.setOnClickListener(new ReturnToMainFromPlannerListener (this));
	}

}
