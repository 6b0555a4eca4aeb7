/*
 * Settings screen for a runtime alarm and a depth alarm, where a stored value of 0 means that
 * alarm is off. onCreate reads both stored values, converts depth from meters to the display unit,
 * enables or disables each row, and hands this activity to every listener it installs. The update
 * methods clamp the current value, show it, and save it to AppSettings and the session file.
 * startRepeat and stopRepeat manage a repeating flag guarded by this activity's lock.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

public class Alarms extends Activity
{
    TextView runtimeText;
    TextView depthText;
    TextView depthUnitText;
    TextView timeUnitText;
    Button depthPlusButton;
    Button depthMinusButton;
    Button runtimePlusButton;
    Button runtimeMinusButton;
    CheckBox runtimeCheck;
    CheckBox depthCheck;

    /**
     * Depth in display units. Its allowed range minDepth..maxDepth is set in onCreate from the
     * unit setting.
     */
    int depthValue;
    int minDepth;
    int maxDepth;
    int runtimeValue;
    /**
     * Allowed runtime alarm range, enforced by updateRuntimeAlarm.
     */
    int minTime = 10;
    int maxTime = 99;

    private boolean repeating;
    private int units;

    /**
     * Reset to 0 in onCreate and after each depth update; updateRuntimeAlarm leaves it unchanged.
     */
    long repeatSpeedup;
    /**
     * Static, so these saved values are shared by every instance of this screen.
     */
    static int savedAlarmTime = 0;
    static int savedDepthAlarm = 0;

    // Converts a depth in meters to the display unit; in non-metric units
    // a non-zero depth is kept within the alarm range
    public static int toDisplayDepth(double m)
    {
        double a = m * DepthUtils.unitFactor;

        // Only non-metric units are clamped, to the same 33..325 range onCreate uses for feet.
        // Zero is checked first, so a stored 0 (alarm off) stays 0 instead of becoming 33. E.g. 20
        // becomes 33, 324.8 becomes 325, and 200.6 truncates to 200.
        if (DepthUtils.unitFactor!=1) {
            if (a==0) return 0;
            if ( a < 33 ) {
                a = 33;
            }
            else if ( a >= 324.72 ) {
                a = 325;
            }
        }
        return (int)a;
    }

    void startRepeat(
            Button button)
    {
        setRepeating(true);
        // run() is called directly, so the runnable starts on the calling thread rather than on a
        // new one. The flag is set to true before it starts.
        new AlarmsRepeatRunnable(this, button).run();
    }

    final synchronized void stopRepeat()
    {
        setRepeating(false);
    }

    final synchronized boolean isRepeating()
    {
        return repeating;
    }

    protected void updateRuntimeAlarm()
    {
        // E.g. 5 becomes 10 and 120 becomes 99. The clamped value is then shown, stored, and
        // written to the session file as a string.
        if (runtimeValue<minTime)
            runtimeValue=minTime;
        else if (runtimeValue>maxTime)
            runtimeValue=maxTime;
        runtimeText.setText(Integer.toString(runtimeValue));
        AppSettings.setAlarmTime(runtimeValue);
        SessionFileManager.setSessionTagContent("Settings", "alarmTime", Integer.toString(runtimeValue));
    }

    /**
     * The private repeating flag is read and written only through this method and isRepeating,
     * both synchronized on this activity.
     */
    synchronized void setRepeating(boolean flag)
    {
        repeating = flag;
    }

    /**
     * The display value is converted back to meters before it is stored and saved. repeatSpeedup
     * is reset to 0 afterwards.
     */
    protected void updateDepthAlarm()
    {
        // E.g. in meters 100 becomes 99; in feet 20 becomes 33.
        if (depthValue<minDepth)
            depthValue=minDepth;
        else if (depthValue>maxDepth)
            depthValue=maxDepth;
        depthText.setText(Integer.toString(depthValue));
        AppSettings.setAlarmDepth((double)depthValue / DepthUtils.unitFactor);
        SessionFileManager.setSessionTagContent("Settings", "alarmDepth", Double.toString((double)depthValue / DepthUtils.unitFactor));
        repeatSpeedup = 0L;
    }


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarms);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        runtimeCheck = (CheckBox) findViewById(R.id.runtimeAlarms_checkbox);
        depthCheck = (CheckBox) findViewById(R.id.depthAlarms_checkbox);
        runtimeText = (TextView) findViewById(R.id.runtimevalueAlarms_textview);
        depthText = (TextView) findViewById(R.id.depthvalueAlarms_textview);
        depthUnitText = (TextView) findViewById(R.id.depthunitAlarms_textview);
        timeUnitText = (TextView) findViewById(R.id.timeunitAlarms_textview);
        depthMinusButton = (Button) findViewById(R.id.depthminusAlarms_button);
        depthPlusButton = (Button) findViewById(R.id.depthplusAlarms_button);
        runtimeMinusButton = (Button) findViewById(R.id.runtimeminusAlarms_button);
        runtimePlusButton = (Button) findViewById(R.id.runtimeplusAlarms_button);

        repeatSpeedup = 0L;
        units = AppSettings.getUnit();
        // Unit 1 selects meters with a 10..99 depth range; any other value selects feet with
        // 33..325.
        if(units==1) {
            depthUnitText.setText("m.");
            minDepth = 10;
            maxDepth = 99;
        } else {
            depthUnitText.setText("ft.");
            minDepth = 33;
            maxDepth = 325;
        }
        runtimeValue = AppSettings.getAlarmTime();
        // Stored depth is in meters; toDisplayDepth turns it into the unit chosen above.
        depthValue = toDisplayDepth(AppSettings.getAlarmDepth());

        // A value of 0 leaves the checkbox unchecked and the row disabled, and the value text
        // keeps whatever the layout gives it.
        if(runtimeValue!=0) {
            runtimeCheck.setChecked(true);
            runtimeText.setEnabled(true);
            runtimeText.setText(Integer.toString(runtimeValue));
            runtimeMinusButton.setEnabled(true);
            runtimePlusButton.setEnabled(true);
            timeUnitText.setEnabled(true);
        } else {
            runtimeCheck.setChecked(false);
            runtimeText.setEnabled(false);
            runtimeMinusButton.setEnabled(false);
            runtimePlusButton.setEnabled(false);
            timeUnitText.setEnabled(false);
        }

        if(depthValue!=0) {
            depthCheck.setChecked(true);
            depthText.setEnabled(true);
            depthText.setText(Integer.toString(depthValue));
            depthPlusButton.setEnabled(true);
            depthMinusButton.setEnabled(true);
            depthUnitText.setEnabled(true);
        } else {
            depthCheck.setChecked(false);
            depthText.setEnabled(false);
            depthMinusButton.setEnabled(false);
            depthPlusButton.setEnabled(false);
            depthUnitText.setEnabled(false);
        }

        AlarmToggleListener at = new AlarmToggleListener(this);
        runtimeCheck.setOnClickListener(at);

        AlarmsToggleClickListener depthToggle = new AlarmsToggleClickListener(this);
        depthCheck.setOnClickListener(depthToggle);

        AlarmsDoneClickListener ado = new AlarmsDoneClickListener(this);
        ImageButton alarmBackButton = (ImageButton) findViewById(R.id.backAlarms_button);
        alarmBackButton.setOnClickListener(ado);

        AlarmsMainClickListener amc = new AlarmsMainClickListener(this);
        ImageButton alarmExitButton = (ImageButton) findViewById(R.id.exitAlarms_button);
        alarmExitButton.setOnClickListener(amc);

        // Each of the four step buttons gets both a touch listener and a long-click listener.
        AlarmsUpTouchListener aut = new AlarmsUpTouchListener(this);
        depthPlusButton.setOnTouchListener(aut);

        AlarmsDownTouchListener adt = new AlarmsDownTouchListener(this);
        depthMinusButton.setOnTouchListener(adt);

        AlarmsDownLongClickListener adn = new AlarmsDownLongClickListener(this);
        AlarmsUpLongClickListener aun = new AlarmsUpLongClickListener(this);
        depthPlusButton.setOnLongClickListener(aun);
        depthMinusButton.setOnLongClickListener(adn);

        AlarmsSecondaryUpTouchListener asut = new AlarmsSecondaryUpTouchListener(this);
        runtimePlusButton.setOnTouchListener(asut);

        AlarmTouchListener at2 = new AlarmTouchListener(this);
        runtimeMinusButton.setOnTouchListener(at2);

        AlarmsLongClickListener alc = new AlarmsLongClickListener(this);
        AlarmsRuntimeDownLongClickListener adlc = new AlarmsRuntimeDownLongClickListener(this);
        runtimePlusButton.setOnLongClickListener(alc);
        runtimeMinusButton.setOnLongClickListener(adlc);
    }
}
