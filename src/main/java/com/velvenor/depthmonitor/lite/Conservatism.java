/*
 * Screen for choosing a conservatism level of 1 to 3 and toggling the safety stop. The radios and
 * checkbox start from the stored AppSettings values. A warning dialog built at the start is shared
 * by the three option listeners, and the back and exit buttons get separate listeners.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

public class Conservatism extends Activity
{
    RadioButton liberalRadio;
    RadioButton normalRadio;
    RadioButton conservativeRadio;
    CheckBox safetyStopCheck;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conservatism);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The dialog is complete before any listener gets it, so every option listener receives
        // the same configured instance.
        AlertDialog conservatismAlertDialog = (new AlertDialog.Builder(this)).create();
        conservatismAlertDialog.setTitle(getString(R.string.Warning));
        conservatismAlertDialog.setIcon(0x1080027);
        conservatismAlertDialog.setMessage(getString(R.string.warning48hoursConservatism));
        conservatismAlertDialog.setButton(getString(R.string.OK), new ConservatismDefaultListener(this));
        liberalRadio = (RadioButton) findViewById(R.id.liberalUnits_radiobutton);
        normalRadio = (RadioButton) findViewById(R.id.normalUnits_radiobutton);
        conservativeRadio = (RadioButton) findViewById(R.id.conservativeUnits_radiobutton);
        safetyStopCheck = (CheckBox) findViewById(R.id.safetystopUnits_checkbox);

        // Stored values 1 to 3 check the matching radio; any other value leaves all three as the
        // layout sets them.
        if (AppSettings.getConservatism() == 1)
            liberalRadio.setChecked(true);
        else
        if (AppSettings.getConservatism() == 2)
            normalRadio.setChecked(true);
        else
        if (AppSettings.getConservatism() == 3)
            conservativeRadio.setChecked(true);
        // The safety stop box is only ever checked here when the setting equals 1; otherwise it
        // keeps its layout state.
        if (AppSettings.getSafetyStopEnabled() == 1)
            safetyStopCheck.setChecked(true);
        liberalRadio.setOnClickListener(new ConservatismOption1ClickListener(this, conservatismAlertDialog));
        normalRadio.setOnClickListener(new ConservatismOption2ClickListener(this, conservatismAlertDialog));
        conservativeRadio.setOnClickListener(new ConservatismOption3ClickListener(this, conservatismAlertDialog));
        safetyStopCheck.setOnClickListener(new SafetyStopListener(this));
        ((ImageButton) findViewById(R.id.backConservatism_button)).setOnClickListener(new CloseWithResultListener(this));
        ((ImageButton) findViewById(R.id.exitConservatism_button)).setOnClickListener(new RestartMainListener(this));
    }
}
