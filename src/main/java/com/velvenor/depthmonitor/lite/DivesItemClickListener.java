/*
 * Handles a tap on a row of the Dives list by opening DiveDetails for that dive.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DivesItemClickListener implements AdapterView.OnItemClickListener {

	final Dives dives;

	DivesItemClickListener(Dives divesObj) {
		dives = divesObj;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// The tapped entry is cast to a String and kept in the static Dives.currentDive, so it
		// outlives this listener; DiveDetails is then started with isSimulatedDive set to false.
		Dives.currentDive = (String) dives.listView.getItemAtPosition(position);
		if (Dives.currentDive != null || !"".equals(Dives.currentDive)) {
			final Intent myIntent = new Intent(view.getContext(),
					DiveDetails.class);
			myIntent.putExtra("isSimulatedDive", false);
			dives.startActivityForResult(myIntent, 0);
		}
	}

}
