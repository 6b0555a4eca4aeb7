/*
 * Shows the splash layout, keeps the screen on, sets the static
 * DepthMonitorLiteActivity.startCount to 3, and passes clicks on the certified-diver button to
 * SplashScreenDoneClickListener.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

public class SplashScreen extends Activity {
	
	private Button certifiedDiverButton;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);
		
		// Set during creation, so the shared static value is in place before the button can be
		// clicked.
		DepthMonitorLiteActivity.startCount = 3;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		certifiedDiverButton = (Button)findViewById(R.id.certifieddiverbutton);
		
		certifiedDiverButton.setOnClickListener(new SplashScreenDoneClickListener(this));

	}
	

}
