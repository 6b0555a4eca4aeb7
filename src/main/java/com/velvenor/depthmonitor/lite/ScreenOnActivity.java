/*
 * Activity that shows the modul layout and sets FLAG_KEEP_SCREEN_ON on its window, so the display
 * stays on while the activity is visible.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;

public class ScreenOnActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modul);

		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}


}
