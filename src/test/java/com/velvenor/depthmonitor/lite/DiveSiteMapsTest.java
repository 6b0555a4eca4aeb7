/*
 * Opens the dive site maps screen before each test by starting the launcher and clicking through
 * the main menu. The first test types into the search box and checks the filtered rows, their
 * highlight colour, the reset on empty text and the two ways out. The second test filters, taps a
 * row and checks the map details screen. It then feeds hand-built touch events to the map and
 * reads the image matrix to check the drag and the pinch zoom.
 */
package com.velvenor.depthmonitor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiveSiteMapsTest {

	private DiveSiteMaps maps;

	@Before
	public void openMaps() {
		DepthMonitorLiteActivity launcher = TestHost.startLauncher();
		TestHost.click(launcher, R.id.mainemenuMain_button);
		MainMenu menu = TestHost.next(launcher, MainMenu.class);
		TestHost.click(menu, R.id.DiveSiteMaps);
		maps = TestHost.next(menu, DiveSiteMaps.class);
	}

	@Test
	public void typingFiltersTheListInYellowAndBackAndHomeLeave() {
		EditText search = maps.findViewById(R.id.searchDiveSiteMaps_edittext);
		// Six rows while the search text is empty.
		assertEquals(6, rows().size());
		search.setText("k");
		// setText then append leaves the text "kA", which two sites match.
		search.append("A");
		assertEquals(Arrays.asList("Turkey Kaş Besmi", "Turkey Kaş Kanyon Dimitri"), rows());
		// the second filter's matches replace the first's
		assertEquals(rows(), maps.getSelectedSites());
		TextView row = maps.lv.getAdapter().getView(1, null, maps.lv).findViewById(R.id.myNr);
		assertEquals("Turkey Kaş Kanyon Dimitri", row.getText().toString());
		assertEquals(Color.YELLOW, row.getCurrentTextColor());
		search.setText("");
		assertEquals(6, rows().size());
		TestHost.leave(maps, R.id.backDiveSiteMAps_button, R.id.exitDiveSiteMaps_button);
	}

	@Test
	public void tapOpensThatSitesMapWhichDragMovesAndPinchZooms() {
		((EditText) maps.findViewById(R.id.searchDiveSiteMaps_edittext)).setText("kaş");
		maps.lv.performItemClick(maps.lv.getAdapter().getView(1, null, maps.lv), 1, 1);
		MapDetails details = TestHost.next(maps, MapDetails.class);
		assertEquals("Turkey Kaş Kanyon Dimitri",
				((TextView) details.findViewById(R.id.MapDetails_textview)).getText().toString());
		ImageView map = details.findViewById(R.id.mapsMapDetails_imageview);
		assertEquals(R.drawable.kanyon_dimitri, shadowOf(map.getDrawable()).getCreatedFromResId());

		touch(map, MotionEvent.ACTION_DOWN, 10, 10);
		touch(map, MotionEvent.ACTION_MOVE, 60, 40);
		touch(map, MotionEvent.ACTION_UP, 60, 40);
		// A drag from (10,10) to (60,40) moves the image by (50,30) at scale 1.
		assertMatrix(map, 1, 50, 30);
		// fingers 100 px apart around (150,100) spread to 200 px: twice the size about that point
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		// The pointer index 1 is shifted into the action bits so the event reads as the second
		// finger going down.
		touch(map, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		touch(map, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		// Doubling about (150,100) maps each translation t to 2t minus the centre: 2*50-150 = -50
		// and 2*30-100 = -40.
		assertMatrix(map, 2, 50 * 2 - 150, 30 * 2 - 100);
		TestHost.leave(details, R.id.backMapDetails_button, R.id.exitMapDetails_button);
	}

	private List<String> rows() {
		ListAdapter adapter = maps.lv.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) names.add((String) adapter.getItem(i));
		return names;
	}

	/**
	 * Turns the coordinate pairs into one MotionEvent with pointer ids 0 to n-1, so (x0,y0,x1,y1)
	 * gives two pointers. The event is sent through dispatchTouchEvent so the view's touch
	 * handling runs.
	 */
	private static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times are 0, the meta and button states are 0, x and y precision are 1, and the
		// device id, edge flags, source and flags are 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Reads the image matrix's x scale and x and y translation, each compared within 0.001.
	 */
	private static void assertMatrix(ImageView map, float scale, float dx, float dy) {
		float[] v = new float[9];
		map.getImageMatrix().getValues(v);
		assertEquals(scale, v[Matrix.MSCALE_X], 1e-3);
		assertEquals(dx, v[Matrix.MTRANS_X], 1e-3);
		assertEquals(dy, v[Matrix.MTRANS_Y], 1e-3);
	}
}
