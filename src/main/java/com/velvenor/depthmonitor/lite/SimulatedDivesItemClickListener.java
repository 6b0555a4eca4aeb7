package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens DiveDetails for the tapped entry in the simulated dive list.
 */
class SimulatedDivesItemClickListener implements AdapterView.OnItemClickListener {

	final SimulatedDives host;

	SimulatedDivesItemClickListener(SimulatedDives host) {
		this.host = host;
	}

	/**
	 * The chosen name is stored in the static SimulatedDives.selectedDive, and DiveDetails
	 * reads it from there through getSelectedDive, since no extra carries the name.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// retrieve the clicked dive
		SimulatedDives.selectedDive = (String) host.diveList.getItemAtPosition(position);

		// A null or empty entry stops here, but selectedDive has already been overwritten with it.
		if (SimulatedDives.selectedDive == null || "".equals(SimulatedDives.selectedDive)) {
			return; // no selection
		}
		//Context is the ListItem. To pass context to the next activity, use v.getContext()
		Intent diveDetailsIntent = new Intent().setClass(v.getContext(),DiveDetails.class);
		// This extra is what tells DiveDetails the dive is simulated rather than logged.
		diveDetailsIntent.putExtra("isSimulatedDive",true);
		// Make it a subactivity so we know when it returns
		host.startActivityForResult(diveDetailsIntent, 0);
	}

}
