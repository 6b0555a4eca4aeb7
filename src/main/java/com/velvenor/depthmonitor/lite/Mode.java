/*
 * Lets the user pick the dive mode (air, gauge or nitrox, as the radio button ids name them), the
 * nitrox value and the maximum ppO2, starting from values in AppSettings. onCreate first reads the
 * diveMode saved with the last dive to set gaugeModeLocked, then builds two warning dialogs. Next
 * it checks a radio button and shows or enables the nitrox controls according to
 * AppSettings.getDiveMode. The dialogs and this activity go to the click, spinner and seek bar
 * listeners, which handle changes; formatRemaining turns elapsed lock time into remaining-time
 * text.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

public class Mode extends Activity {
    
	private RadioButton airModeButton;
	RadioButton gaugeModeButton;
	private RadioButton nitroxModeButton;
	
	SeekBar nitroxSeekBar;
	TextView nitroxValueText;
	TextView nitroxLabel;
	
	Spinner maxPpo2Spinner;
	/**
	 * Shows the time left of the 48 h (172800000 ms) lock, given the time passed since it began.
	 * For example 3600000 passed leaves 169200000, shown as "47:00:0".
	 * Seconds get no zero padding.
	 */
	protected String formatRemaining(long millisUntilFinished) {
		int hour, minute, sec;
        String hourStr, secStr, minuteStr;
        // Elapsed time is subtracted from 48 h first, so every field below is computed from the
        // time still left.
        millisUntilFinished = 172800000-(int)millisUntilFinished;
        hour = (int) (millisUntilFinished / 1000 / 60 / 60); 
        // Hours below 10 get one leading zero; hours are not wrapped at 24, so 47 stays 47.
        hourStr = hour < 10 ? "0" + Integer.toString(hour) : Integer.toString(hour);

        sec = (int) ((millisUntilFinished / 1000) % 60);
        secStr = Integer.toString(sec);

        minute = (int) ((millisUntilFinished / 1000 / 60) % 60);
        // Minutes wrap at 60 and are padded like hours, e.g. 3 minutes becomes "03".
        minuteStr = minute < 10 ? "0" + Integer.toString(minute) : Integer.toString(minute);
    	return hourStr+":"+minuteStr+":"+secStr;

    }
	
	/**
	 * Spinner choices; an entry's index here is also its spinner position.
	 */
	final String[] ppo2Values={"1.1","1.2","1.3","1.4","1.5","1.6"};
	/**
	 * Set in onCreate from the last dive's settings; true only when that value is exactly "2", and
	 * false when it is missing.
	 */
	boolean gaugeModeLocked=false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mode);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The last dive's saved diveMode; the value "2" (gauge) turns the lock on.
        String lastDiveMode = SessionFileManager.getFolderTagContent(DepthUtils.lastDiveKey, "Settings", "diveMode");
        if("2".equals(lastDiveMode)){
        	gaugeModeLocked=true;
        }else{
        	gaugeModeLocked=false;
        }
        
      //dialog box for deep stops
        //in case the deep stops option is enabled
        AlertDialog deepStopDialog  = new AlertDialog.Builder(Mode.this).create();
        // Created but not shown here; it is passed to the seek bar listener below.
        deepStopDialog.setTitle(getString(R.string.Warning));
        deepStopDialog.setIcon(android.R.drawable.ic_dialog_info);
        deepStopDialog.setMessage(getString(R.string.warningdeepstopenabled));
        deepStopDialog.setButton(getString(R.string.OK), new ModeDismissListener(this));        
       
        //dialog box warning about the 48 hours after gauge mode
        AlertDialog gaugeLockDialog  = new AlertDialog.Builder(Mode.this).create();
        // Passed to the air and nitrox listeners, but not to the gauge listener.
        gaugeLockDialog.setTitle(getString(R.string.Warning));
        gaugeLockDialog.setIcon(android.R.drawable.ic_dialog_alert);
        gaugeLockDialog.setMessage(getString(R.string.warning48hoursGauge));
        gaugeLockDialog.setButton(getString(R.string.OK), new ModeNeutralListener(this));
        
        //radio button air mode
        airModeButton=(RadioButton)findViewById(R.id.airMode_radiobutton);
        
        //radio button gauge mode
        gaugeModeButton=(RadioButton)findViewById(R.id.gaugeMode_radiobutton);
        
        //radio button nitrox mode
        nitroxModeButton=(RadioButton)findViewById(R.id.nitroxMode_radiobutton);
        
        //seek bar for nitrox mode
        nitroxSeekBar=(SeekBar)findViewById(R.id.nitroxMode_seekbar);
        
        //text view nitrox value
        nitroxValueText=(TextView)findViewById(R.id.nitroxMode_textView);
        
        //text view nitrox label
        nitroxLabel=(TextView)findViewById(R.id.textView1);
        
        //max ppo2 spinner
        maxPpo2Spinner=(Spinner)findViewById(R.id.maxppo2Mode_spinner);
        
        // Mode 1 checks air, 2 gauge and 3 nitrox; any other value leaves the radio buttons and
        // the visibility of the controls as the layout sets them.
        if(AppSettings.getDiveMode()==1){
        	airModeButton.setChecked(true);
        	nitroxValueText.setVisibility(View.INVISIBLE);
        	nitroxLabel.setVisibility(View.INVISIBLE);
        	nitroxSeekBar.setVisibility(View.INVISIBLE);
        	maxPpo2Spinner.setVisibility(View.INVISIBLE);
        }else if(AppSettings.getDiveMode()==2){
        	gaugeModeButton.setChecked(true);
        	nitroxValueText.setVisibility(View.INVISIBLE);
        	nitroxLabel.setVisibility(View.INVISIBLE);
        	maxPpo2Spinner.setVisibility(View.INVISIBLE);
        	nitroxSeekBar.setVisibility(View.INVISIBLE);
        }else if(AppSettings.getDiveMode()==3){
        	nitroxModeButton.setChecked(true);
        	nitroxValueText.setVisibility(View.VISIBLE);
        	nitroxLabel.setVisibility(View.VISIBLE);
        	nitroxSeekBar.setVisibility(View.VISIBLE);
        	maxPpo2Spinner.setVisibility(View.VISIBLE);
        }
        
        // Outside mode 3 the nitrox seek bar and ppO2 spinner are also disabled, not just hidden.
        if(AppSettings.getDiveMode()!=3){
        	nitroxSeekBar.setEnabled(false);
        	maxPpo2Spinner.setEnabled(false);
        }else{
        	nitroxSeekBar.setEnabled(true);
        	maxPpo2Spinner.setEnabled(true);
        }
        
        airModeButton.setOnClickListener(new ModeSelectOneListener(this, gaugeLockDialog));
        
        gaugeModeButton.setOnClickListener(new ModeSelectTwoListener(this));
        
        nitroxModeButton.setOnClickListener(new ModeSelectThreeListener(this, gaugeLockDialog));
        
        //set up the ppo2 spinner
        	
        ArrayAdapter<String> ppo2Adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppo2Values);
        
        ppo2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        maxPpo2Spinner.setAdapter(ppo2Adapter);
        
        for(int i = 0; i < ppo2Values.length; i++) {
            // Selects the entry whose parsed value equals the stored ppO2 exactly, e.g. 1.4
            // selects index 3; with no match the spinner keeps its default position.
            if(AppSettings.getMaxPpo2set()==Double.parseDouble(ppo2Values[i])){
            	maxPpo2Spinner.setSelection(i);
            	break;
            }    
         }
        
        maxPpo2Spinner.setOnItemSelectedListener(new ModePpo2SpinnerListener(this));
        //set up the ppo2 spinner       
        
                     
        nitroxValueText.setText("%"+AppSettings.getAirBarValue());
        
        // Progress runs from 0 to 99 and starts at the same stored value that nitroxValueText
        // shows after its "%" prefix.
        nitroxSeekBar.setMax(99);
        
        nitroxSeekBar.setProgress(AppSettings.getAirBarValue());
        
        // The listener gets the deep stop dialog along with this activity.
        nitroxSeekBar.setOnSeekBarChangeListener(new ModeAirBarSeekListener(this, deepStopDialog));
        
        ImageButton backbtn=(ImageButton)findViewById(R.id.backMode_button);
        backbtn.setOnClickListener(new ModeConfirmListener(this));
        
        ImageButton exitbtn=(ImageButton)findViewById(R.id.exitMode_button);
        exitbtn.setOnClickListener(new ModeConfirmHomeListener(this));
        
    }
    
}
