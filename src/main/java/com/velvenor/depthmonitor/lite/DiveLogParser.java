/*
 * Reads a dive log text file into the static series and maximum depth that DiveProfileChart plots,
 * so loadDiveLog has to run before showChart. A P0 line sets the surface reading, and each later
 * comma line becomes a point of seconds against negated depth, in metres or, for any unit setting
 * other than 1, in feet.
 */
package com.velvenor.depthmonitor.lite;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DiveLogParser {

	static float surfacePressure;
	static float depth = 0.0F;
	static float depthFeet = 0.0F;
	static int timeSeconds = 0;
	private String valueText;
	/**
	 * Comma lines before the first P0 line are skipped, because there is no surface reading yet to
	 * subtract.
	 */
	private boolean awaitingStart = true;

	public void loadDiveLog(final String diveLogPath) {
		DiveProfileChart.dataSet.clear();
		timeSeconds = 0;
		DiveProfileChart.maxDepth = 0;
		try {
			final FileInputStream fis = new FileInputStream(diveLogPath);
			final InputStreamReader isr = new InputStreamReader(fis);
			final BufferedReader br = new BufferedReader(isr);
			String line;
			line = br.readLine();
			while (line != null && !line.equals("dive ended <")) {
				if (line.contains("P0")) {
					// surface reference reading
					valueText = line.split(":")[1].trim();
					surfacePressure = Float
							.parseFloat(valueText);
					awaitingStart = false;
				} else if (line.contains(",") && !awaitingStart) {
					timeSeconds = Integer.parseInt(line.split(",")[1].trim());
					valueText = line.split(",")[2].trim();
					// The third field minus the surface reading, divided by 100: a reading of 1250
					// over a surface of 1013 gives 2.37.
					depth = (Float.parseFloat(valueText) - surfacePressure) / 100;
					// Anything under 0.9 plots at the surface.
					if (depth < 0.9) {
						depth = 0.0F;
					}
					// A zero timestamp always plots at depth 0 and leaves maxDepth unchanged.
					if (timeSeconds == 0) {
						DiveProfileChart.dataSet.add(timeSeconds,
								0.0);
					} else if (AppSettings.getUnit() == 1) {

						if (depth > DiveProfileChart.maxDepth) {
							DiveProfileChart.maxDepth = depth;
						}

						DiveProfileChart.dataSet.add(timeSeconds,
								-depth);
					} else {
						// A depth of 2.37 becomes about 7.77 here.
						depthFeet = depth * 3.28f;

						if (depthFeet > DiveProfileChart.maxDepth) {
							DiveProfileChart.maxDepth = depthFeet;
						}
						DiveProfileChart.dataSet.add(timeSeconds,
								-depthFeet);
					}

				}
				line = br.readLine();
			}
			br.close();
		} catch (final IOException ioe) {

		}
	}
}
