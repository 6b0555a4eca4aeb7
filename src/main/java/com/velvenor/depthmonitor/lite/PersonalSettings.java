/*
 * Shows the personal-settings menu and links its buttons to click listeners that receive this
 * activity. The conservatism and deco-model buttons are held in static fields so that the static
 * updateButtonColors can recolour them. For that reason onCreate must assign both buttons before
 * that method is called.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

public class PersonalSettings extends Activity {

	static Button decoModelButton;
	static Button conservatismButton;
    /**
     * Result of the last dive-mode check, shared through the class.
     */
    static boolean grayButtons;
    
    /**
     * Dive mode 2 turns both buttons dark grey and every other mode turns them yellow; only the
     * colour changes, and the listeners stay attached.
     */
    static void updateButtonColors()
    {
    	int darkgrey = Color.DKGRAY;
    	int yellow = Color.YELLOW;
    	
    	grayButtons = (AppSettings.getDiveMode()==2);
    	if (grayButtons)
    	{
    		conservatismButton.setBackgroundColor(darkgrey);
    		decoModelButton.setBackgroundColor(darkgrey);
    	}
    	else
    	{
    		conservatismButton.setBackgroundColor(yellow);
    		decoModelButton.setBackgroundColor(yellow);    	
    	}
    }
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalsettings);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		  	
		Button unitsButton = (Button) findViewById(R.id.Units_button);
		unitsButton.setOnClickListener(new PersonalUnitsClickListener(this));
		conservatismButton = (Button) findViewById(R.id.Conservatism_button);
		conservatismButton.setOnClickListener(new PersonalConservatismClickListener(this));
		decoModelButton = (Button) findViewById(R.id.DecoModel_button);
		decoModelButton.setOnClickListener(new PersonalDecoModelClickListener(this));
		updateButtonColors();

		Button optionsButton = (Button) findViewById(R.id.Modul_button);
		optionsButton.setOnClickListener(new PersonalOptionsClickListener(this));
		// The options button gets a listener but is disabled, so taps do not reach it.
		optionsButton.setEnabled(false);
		
        ImageButton backButton = (ImageButton) findViewById(R.id.backPersonalsettings_button);
        backButton.setOnClickListener(new PersonalDoneClickListener(this));

		ImageButton exitButton = (ImageButton) findViewById(R.id.exitPersonalSettings_button);
		exitButton.setOnClickListener(new PersonalMainClickListener(this));		
	}

}
