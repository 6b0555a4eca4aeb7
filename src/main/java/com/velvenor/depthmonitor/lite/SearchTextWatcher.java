package com.velvenor.depthmonitor.lite;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Filters the site list as the search text changes and shows the matching sites.
 */
class SearchTextWatcher implements TextWatcher {
	final DiveSiteMaps maps;

	SearchTextWatcher (DiveSiteMaps maps) {
		this.maps = maps;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs first so the new adapter is built over the filtered maps.sites; every
		// edit replaces the adapter.
		maps.filterSites(s);
		maps.adapter = new HighlightTextAdapter(maps, (ArrayList) maps.sites);
		maps.lv.setAdapter(maps.adapter);
	}

	/**
	 * Filtering happens only in onTextChanged, once per change.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
