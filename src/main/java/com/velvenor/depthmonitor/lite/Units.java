/*
 * Lets the user choose metric or imperial units. The radio buttons start from the unit stored in
 * AppSettings, where 1 means metric and any other value imperial. Separate listeners handle each
 * choice and the back and exit buttons.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

public class Units extends Activity {
	
	private RadioButton metricButton;
	private RadioButton imperialButton;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.units);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		metricButton = (RadioButton)findViewById(R.id.metricUnits_radiobutton);
		imperialButton = (RadioButton)findViewById(R.id.imperialUnits_radiobutton);
		
		// Only one button is pre-checked, so any stored unit other than 1 shows imperial as
		// selected.
		if(AppSettings.getUnit() == 1)
			metricButton.setChecked(true);
		else
			imperialButton.setChecked(true);
		
		// Changing the unit is left to these listeners, since onCreate itself never writes the
		// setting.
		metricButton.setOnClickListener(new UnitsMetricClickListener(this));
		imperialButton.setOnClickListener(new UnitsImperialClickListener(this));
		
		ImageButton backButton = (ImageButton)findViewById(R.id.backUnits_button);
		backButton.setOnClickListener(new UnitsDepthSaveDoneClickListener(this));
		
		ImageButton exitButton = (ImageButton)findViewById(R.id.exitUnits_button);
		exitButton.setOnClickListener(new UnitsDepthSaveMainClickListener(this));

	}
	

}
