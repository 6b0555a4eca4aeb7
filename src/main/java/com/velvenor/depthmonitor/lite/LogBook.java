/*
 * Shows the log book menu and attaches listeners, each given this activity, to its Dives and
 * Statistics buttons and to the back and exit image buttons.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

public class LogBook extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logbook);
        
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        Button dives=(Button)findViewById(R.id.Dives);
        dives.setOnClickListener(new LogBookDivesListener(this));        
        
        Button statistics=(Button)findViewById(R.id.Statistics);
        statistics.setOnClickListener(new LogBookStatisticsListener(this));
        
        ImageButton backbtn=(ImageButton)findViewById(R.id.backLogbook_button);
        backbtn.setOnClickListener(new LogBookDoneListener(this));
        
        ImageButton exitbtn=(ImageButton)findViewById(R.id.exitLogbook_button);
        exitbtn.setOnClickListener(new LogBookHomeListener(this));
       
    }
       
}
