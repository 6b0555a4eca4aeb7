/*
 * Screen for choosing one of three altitude levels. Level labels come from meter or feet string
 * resources depending on the unit setting, and the radio matching the stored level is checked. One
 * warning dialog is built and passed to all three level listeners, while the back and exit buttons
 * get their own listeners.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

public class Altitude extends Activity
{
    private TextView level1Text;
    private TextView level2Text;
    private TextView level3Text;
    RadioButton level1Radio;
    RadioButton level2Radio;
    RadioButton level3Radio;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.altitude);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        level1Radio = (RadioButton) findViewById(R.id.level1Altitude_radiobutton);
        level2Radio = (RadioButton) findViewById(R.id.level2Altitude_radiobutton);
        level3Radio = (RadioButton) findViewById(R.id.level3Altitude_radiobutton);
        level1Text = (TextView) findViewById(R.id.textView1);
        level2Text = (TextView) findViewById(R.id.textView2);
        level3Text = (TextView) findViewById(R.id.textView3);

        // Unit 1 means meters, the same convention the alarm screen uses; any other value shows
        // the feet texts.
        if (AppSettings.getUnit() == 1)
        {
            level1Text.setText(getString(R.string.level1meters));
            level2Text.setText(getString(R.string.level2meters));
            level3Text.setText(getString(R.string.level3meters));
        } else
        {
            level1Text.setText(getString(R.string.level1feet));
            level2Text.setText(getString(R.string.level2feet));
            level3Text.setText(getString(R.string.level3feet));
        }
        // Stored levels 1 to 3 check the matching radio; any other value leaves all three as the
        // layout sets them.
        if (AppSettings.getAltitudeLevel() == 1)
            level1Radio.setChecked(true);
        else
        if (AppSettings.getAltitudeLevel() == 2)
            level2Radio.setChecked(true);
        else
        if (AppSettings.getAltitudeLevel() == 3)
            level3Radio.setChecked(true);
        // A single dialog is created up front and handed to every level listener, so they all
        // share this one instance. Its OK button gets its own listener.
        AlertDialog altitudeAlertDialog = (new AlertDialog.Builder(this)).create();
        altitudeAlertDialog.setTitle("Warning");
        altitudeAlertDialog.setIcon(0x1080027);
        altitudeAlertDialog.setMessage(getString(R.string.warning48hoursAltitude));
        altitudeAlertDialog.setButton("OK", new AltitudeNoopClickListener(this));
        level1Radio.setOnClickListener(new AltitudeLevelOneClickListener(this, altitudeAlertDialog));
        level2Radio.setOnClickListener(new AltitudeLevelTwoClickListener(this, altitudeAlertDialog));
        level3Radio.setOnClickListener(new AltitudeLevelThreeClickListener(this, altitudeAlertDialog));
        ((ImageButton) findViewById(R.id.backAltitude_button)).setOnClickListener(new AltitudeDoneClickListener(this));
        ((ImageButton) findViewById(R.id.exitAltitude_button)).setOnClickListener(new AltitudeMainClickListener(this));
    }
}
