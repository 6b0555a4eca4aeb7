/*
 * Shows the map image of one dive site and lets the user pan it with one finger and pinch-zoom it
 * with two. onCreate picks the drawable and label by matching the static siteName against the
 * known site names, so siteName must be set before the activity starts. onTouch keeps a small
 * state machine in touchMode: at a gesture start it copies currentMatrix into savedMatrix. Each
 * move then rebuilds currentMatrix from that copy plus the offset or scale since the start, and
 * applies it to the image view.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class MapDetails extends Activity implements View.OnTouchListener {

	static int mapIndex;

	/**
	 * Static and read in onCreate, where a null value would throw on the first contains call.
	 */
	static String siteName;
	   
    private ImageView mapView;
    
    private TextView siteLabel;
    
    // MotionEvent
 	// These matrices will be used to scale points of the image
 	Matrix currentMatrix = new Matrix();
 	/**
 	 * Snapshot taken when a drag or zoom begins; each move is measured against it, so changes do
 	 * not pile up event by event.
 	 */
 	Matrix savedMatrix = new Matrix();

 	// The 3 states (events) which the user is trying to perform
 	static final int TOUCHMODE_NONE = 0;
 	static final int TOUCHMODE_DRAG = 1;
 	static final int TOUCHMODE_ZOOM = 2;
 	int touchMode = 0;

 	// these PointF objects are used to record the point(s) the user is
 	// touching
 	PointF startPoint = new PointF();
 	PointF midPoint = new PointF();
 	/**
 	 * Finger distance at the start of a zoom; the scale is the current distance divided by it.
 	 */
 	float oldDist = 1f;
    
    private float spacing(MotionEvent event) {
  		float x = event.getX(0) - event.getX(1);
  		float y = event.getY(0) - event.getY(1);
  		return (float) Math.sqrt(x * x + y * y);
  	}

  	private void setMidpoint(PointF point, MotionEvent event) {
  		float x = event.getX(0) + event.getX(1);
  		float y = event.getY(0) + event.getY(1);
  		point.set(x / 2, y / 2);
  	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapdetails);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        //show the selected map in image view
        mapView=(ImageView) findViewById(R.id.mapsMapDetails_imageview);
        
        mapView.setOnTouchListener(this);
        
        siteLabel=(TextView)findViewById(R.id.MapDetails_textview);
                
        // Each check is a separate if, so when several names match, the last one wins; no match
        // leaves the layout's default image and label.
        if(siteName.contains("Egypt Sharm Ras Umm Sid")){
        	mapView.setImageResource(R.drawable.ras_umm_sid);
        	siteLabel.setText("Egypt Sharm Ras Umm Sid");
        }                                
        
        if(siteName.contains("Egypt Sharm Shark - Yolanda Reef")){
        	mapView.setImageResource(R.drawable.shark_yolandareef);
        	siteLabel.setText("Egypt Sharm Shark - Yolanda Reef");
        }

        if(siteName.contains("Turkey Kaş Besmi")){
        	mapView.setImageResource(R.drawable.besmi);
        	siteLabel.setText("Turkey Kaş Besmi");
        }
        
        if(siteName.contains("Turkey Kaş Kanyon Dimitri")){
        	mapView.setImageResource(R.drawable.kanyon_dimitri);
        	siteLabel.setText("Turkey Kaş Kanyon Dimitri");
        }
        
        if(siteName.contains("Timo V")){
        	mapView.setImageResource(R.drawable.timo_v);
        	siteLabel.setText("Timo V");
        }
        
        if(siteName.contains("Prvic V")){
        	mapView.setImageResource(R.drawable.prvic_v);
        	siteLabel.setText("Prvic V");
        }
                       
        ImageButton backbtn=(ImageButton)findViewById(R.id.backMapDetails_button);
        backbtn.setOnClickListener(new MapDetailsDoneListener(this));
        
        ImageButton exitbtn=(ImageButton)findViewById(R.id.exitMapDetails_button);
        exitbtn.setOnClickListener(new MapDetailsHomeListener(this));       
        
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handle touch events here...
		ImageView view = (ImageView) v;
		
		// setImageMatrix only takes effect with the MATRIX scale type, so it is set on every
		// event.
		view.setScaleType(ImageView.ScaleType.MATRIX);

		// ACTION_MASK drops the pointer index bits, so second-finger down and up events match the
		// cases below.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = TOUCHMODE_DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 5 pixels do not start a zoom, which keeps the later division by
			// oldDist away from tiny values.
			if (oldDist > 5f) {
				savedMatrix.set(currentMatrix);
				setMidpoint(midPoint, event);
				touchMode = TOUCHMODE_ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			touchMode = TOUCHMODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCHMODE_DRAG) {
				currentMatrix.set(savedMatrix);
				// The offset is from the first touch, e.g. a finger moving from (100,200) to
				// (130,180) translates by (30,-20) from the saved matrix.
				currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == TOUCHMODE_ZOOM) {
				float newDist = spacing(event);
				if (newDist > 5f) {
					currentMatrix.set(savedMatrix);
					// For example, fingers 100 apart at the start and 150 now give scale 1.5,
					// applied about the midpoint saved at zoom start.
					float scale = newDist / oldDist;
					currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		view.setImageMatrix(currentMatrix); // display the transformation on screen
		
		return true; // indicate event was handled
	}
}
