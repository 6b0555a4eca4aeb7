package com.velvenor.depthmonitor.lite.decompression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecompressionTest {

	private static final double AIR = 0.79;

	@Before
	public void context() {
		// Each test gets a new application, so the static context is set again before every test.
		DepthUtils.context = RuntimeEnvironment.getApplication();
	}

	/** Inert-gas depth in feet, as the simulation feeds the models. */
	private static double ambient(double metres) {
		// For example, 30 m gives 30 * 0.79 * 3.28 = 77.736.
		return metres * AIR * 3.28;
	}

	@Test
	public void eachModelLimitsFallWithDepthAndLongDeepDivesNeedStops() throws Exception {
		for (String name : new String[] {"Ne-OX", "B-GFx", "Continuous", "Table"}) {
			List<?> limits = new DecoModel(name, AIR, 1, 1).getTimeTable(1);
			// No limit may rise with depth.
			for (int i = 1; i < limits.size(); i++)
				assertTrue(name + limits, (Integer) limits.get(i) <= (Integer) limits.get(i - 1));
			// The deepest limit must be below the shallowest, so a flat table fails.
			assertTrue(name + limits, (Integer) limits.get(0) > (Integer) limits.get(limits.size() - 1));

			DecoModel model = new DecoModel(name, AIR, 1, 1);
			// An hour at 30 m must put every model into decompression.
			assertTrue(name, model.updateAndCheckDeco(ambient(30), 60));
			double[] stops = model.calculateDecoStops(ambient(30));
			assertNotNull(name, stops);
			assertTrue(name, model.getStopTimeMinutes(stops) > 0);
			// a finite ceiling: stops at several depths up to the surface
			assertTrue(name, stops.length > 1);
		}
		// Continuous tissues start saturated at the surface, so time there changes no limit
		DecoModel rested = new DecoModel("Continuous", AIR, 1, 1);
		rested.updateAndCheckDeco(0, 10);
		assertEquals(new DecoModel("Continuous", AIR, 1, 1).getTimeTable(1), rested.getTimeTable(1));
		// the Table model reads the no-decompression limits from UsNavy.tbl
		assertEquals(Arrays.asList(310, 100, 60, 50, 40, 30, 25, 20, 10, 10, 5, 5, 5, 5),
				new DecoModel("Table", AIR, 1, 1).getTimeTable(1));
	}

	@Test
	public void tableGroupAfterSurfaceInterval() throws Exception {
		// 18 m for 40 minutes ends in group H
		String group = new DecoModel("Table", AIR, 1, 1).getStateString(40, 18 * 3.28);
		assertEquals("H", group);

		// one hour later the diver is in group G, whose residual time shortens the 9 m limit
		DecoModel next = new DecoModel("Table", AIR, 1, 1);
		next.setTissuePressures(group);
		next.applySegment(0, 60);
		// 310 - 73 = 237 minutes.
		assertEquals(310 - 73, next.getTimeTable(1).get(0));

		// a group missing from [SURFACE] clears instead of reading past <end>
		DecoModel unknown = new DecoModel("Table", AIR, 1, 1);
		unknown.setTissuePressures("exceptional exposure");
		unknown.applySegment(0, 30);
		// The full 310 minutes, as if no earlier dive had happened.
		assertEquals(310, unknown.getTimeTable(1).get(0));
	}
}
