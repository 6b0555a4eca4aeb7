/*
 * Shows the top-level settings menu and keeps the display on; each of its four buttons gets a
 * listener constructed with this activity, and that listener handles the navigation.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

public class Settings extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		  
        ((Button) findViewById(R.id.SettingsPersonalSettings_button)).setOnClickListener(new SettingsPersonalClickListener(this));
        ((Button) findViewById(R.id.SettingsDiveSettings_button)).setOnClickListener(new SettingsDiveClickListener(this));
        ((ImageButton) findViewById(R.id.backSettings_button)).setOnClickListener(new SettingsDoneClickListener(this));
		ImageButton exitButton = (ImageButton) findViewById(R.id.exitSettings_button);
		exitButton.setOnClickListener(new SettingsMainClickListener(this));		
	}
}
