/*
 * Lists the names of stored simulated dives returned by Dives.loadSimLogs. onResume reloads them
 * so the list matches the stored logs whenever the screen returns. Item taps, back and exit are
 * handled by listeners built with this activity.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

public class SimulatedDives extends Activity {

    ListView diveList;
    private String[] diveNames;
    /**
     * Static, so it is shared by all instances and can be read through getSelectedDive without a
     * reference to this activity.
     */
    static String selectedDive;

    static public String getSelectedDive()
    {
    	return SimulatedDives.selectedDive;
    }
    
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.simulateddives);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		                                                                               
    diveList = (ListView)this.findViewById(R.id.simulateddiveslistSimulatedDives_listview);
        diveNames = Dives.loadSimLogs();
        // A null result becomes a one-element array holding null, so the adapter always receives
        // an array.
        if (diveNames == null) {
        	diveNames = new String[1];
		}
        PlainTextAdapter adapter = new PlainTextAdapter(this, diveNames);
        diveList.setAdapter(adapter);
        diveList.setOnItemClickListener(new SimulatedDivesItemClickListener(this));
        
        ImageButton doneButton = (ImageButton) findViewById(R.id.backSimulatedDives_button);
        doneButton.setOnClickListener(new SimulatedDivesDoneClickListener(this));
        
        ImageButton exitButton = (ImageButton) findViewById(R.id.exitSimulatedDives_button);
        exitButton.setOnClickListener(new SimulatedDivesMainClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and sets a fresh adapter on each resume, so logs added while another screen was
        // open appear here.
        this.diveNames = Dives.loadSimLogs();	
        if (diveNames == null) {
        	diveNames = new String[1];
		}
        PlainTextAdapter adapter = new PlainTextAdapter(this, diveNames);
        diveList.setAdapter(adapter);

    }
}
