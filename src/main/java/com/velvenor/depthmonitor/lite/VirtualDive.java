/*
 * Sets up the virtual-dive screen. The Dive timeInterval stored in the session file selects one of
 * four speed radio buttons, for 1, 4, 10 or 20. Listeners are attached for each speed, for the
 * start button, and for back and exit navigation.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

public class VirtualDive extends Activity {
	
	private RadioButton realtimeButton;
	private RadioButton x4Button;
	private RadioButton x10Button;
	private RadioButton x20Button;
	private Button startButton;
	/**
	 * Speed factor parsed from the session file in onCreate and stored in a package-visible field.
	 */
	int timeInterval;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.virtualdive);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		realtimeButton = (RadioButton)findViewById(R.id.realtimeVirtualdive_radiobutton);
		x4Button = (RadioButton)findViewById(R.id.x4acceleratedVirtualdive_radiobutton);
		x10Button = (RadioButton)findViewById(R.id.x10acceleratedVirtualdive_radiobutton);
		x20Button = (RadioButton)findViewById(R.id.x20acceleratedVirtualdive_radiobutton);
		
		startButton = (Button)findViewById(R.id.startButton);
		
		String s = SessionFileManager.getSessionTagContent("Dive", "timeInterval");
		
		// An empty tag or 0 falls back to 1, the real-time choice. Any other non-numeric text
		// would make parseInt throw NumberFormatException.
		if(s.equals("") || s.equals(Integer.toString(0)))
			s = "1";
		
		timeInterval = Integer.parseInt(s);
		
		// Any value other than 1, 4, 10 or 20, such as 2, leaves all four speed buttons unchecked.
		if(timeInterval == 1)
			realtimeButton.setChecked(true);
		else if(timeInterval == 4)
			x4Button.setChecked(true);
		else if(timeInterval == 10)
			x10Button.setChecked(true);
		else if(timeInterval == 20)
			x20Button.setChecked(true);
		
		realtimeButton.setOnClickListener(new VirtualDiveInterval1ClickListener(this));
		x4Button.setOnClickListener(new VirtualDiveInterval4ClickListener(this));
		x10Button.setOnClickListener(new VirtualDiveInterval10ClickListener(this));
		x20Button.setOnClickListener(new VirtualDiveInterval20ClickListener(this));
		startButton.setOnClickListener(new VirtualDiveSimulationClickListener(this));
		
		ImageButton backButton = (ImageButton)findViewById(R.id.backVirtualDive_button);
		backButton.setOnClickListener(new VirtualDiveDoneClickListener(this));
		
		ImageButton exitButton = (ImageButton)findViewById(R.id.exitVirtualDive_button);
		exitButton.setOnClickListener(new VirtualDiveMainClickListener(this));
		

	}
	

}
