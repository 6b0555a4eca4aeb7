/*
 * Draws the dive profile as one yellow line inside a given LinearLayout, using the static dataSet
 * and maxDepth that DiveLogParser fills. setContext has to be called before showChart, because it
 * supplies the Context for the chart and converts padding and text size to pixels; setContainer
 * supplies the layout. showChart fills the depth marks, and buildRenderer then sets the axis range
 * and places the time and depth labels itself.
 */
package com.velvenor.depthmonitor.lite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.axis.AxisState;
import app.chart.axis.SeriesStyle;
import app.chart.data.ChartData;
import app.chart.data.DataPoint;
import app.shape.TransformableChart;

public class DiveProfileChart {

	private Context context;
	/**
	 * showChart fills these before buildRenderer reads them: a maxDepth of 20 gives 0, 5, 10 and
	 * 15.
	 */
	private final double[] depthMarks = new double[5];
	/**
	 * Index 4 is never assigned, so it stays 0; its label is formatted but never added.
	 */
	private final double[] timeMarks = new double[5];
	private final String[] timeLabels = new String[5];
	public static double maxDepth = 0;
	public static DataPoint dataSet = new DataPoint();
	static TransformableChart chart;
	private LinearLayout container;
	int chartOffset = 0;

	public float textSize = 12;
	public int paddingTop = 15;
	public int paddingLeft = 24;
	public int paddingBottom = 0;

	private AxisState buildRenderer(final int maxTime) {
		final AxisState renderer = new AxisState();

		renderer.setLabelsTextSize(textSize);
		final SeriesStyle ptRenderer = new SeriesStyle();
		ptRenderer.setColor(Color.YELLOW);
		ptRenderer.setLineWidth(3.0F);
		renderer.addSeriesStyle(ptRenderer);
		renderer.setAxesColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.WHITE);

		renderer.setXMax(maxTime, 0);
		renderer.setYMax(0.0, 0);
		renderer.setYMin(-maxDepth, 0);
		timeMarks[0] = 0;
		// Ticks fall at thirds of maxTime, and only marks 1 to 3 get labels.
		timeMarks[1] = maxTime / 3.0;
		timeMarks[2] = maxTime * (2.0 / 3.0);
		timeMarks[3] = maxTime;

		for (int i = 0; i < 5; i++) {

			// Minutes and seconds are zero-padded: with a maxTime of 900, the marks 300 and 900
			// read 05:00 and 15:00.
			String minutes = (timeMarks[i] / 60 < 10)? "0" + Integer.toString((int) timeMarks[i] / 60): Integer.toString((int) timeMarks[i] / 60);
			String seconds = (timeMarks[i] % 60 < 10)? "0" + Integer.toString((int) timeMarks[i] % 60): Integer.toString((int) timeMarks[i] % 60);
			timeLabels[i] = minutes + ":" + seconds;
		}
		renderer.addXTextLabel(timeMarks[1], timeLabels[1]);
		renderer.addXTextLabel(timeMarks[2], timeLabels[2]);
		renderer.addXTextLabel(timeMarks[3], timeLabels[3]);
		
		
		// Labels sit at negated positions to match the negated series and show whole units: a
		// maxDepth of 18.5 gives 0, 4, 9, 13 and 18.
		renderer.addYTextLabel(depthMarks[0] * -1,
				Integer.toString((int) depthMarks[0]) + " ");
		renderer.addYTextLabel(depthMarks[1] * -1,
				Integer.toString((int) depthMarks[1]) + " ");
		renderer.addYTextLabel(depthMarks[2] * -1,
				Integer.toString((int) depthMarks[2]) + " ");
		renderer.addYTextLabel(depthMarks[3] * -1,
				Integer.toString((int) depthMarks[3]) + " ");		
		renderer.addYTextLabel(-maxDepth,
				Integer.toString((int) maxDepth) + " ");
		
		// Margin order is top, left, right, bottom; the right margin (index 2) is left at 0.
		int[] internalMargins = new int[4];

		internalMargins[0] = paddingTop;

		internalMargins[1] = paddingLeft;

		internalMargins[3] = paddingBottom;

		renderer.setMargins(internalMargins);

		renderer.setShowGrid(true);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setAntialiasing(true);
		renderer.setGridColor(Color.DKGRAY);
		renderer.setPanEnabled(false, false);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		

		return renderer;
	}

	public Context getContext() {
		return context;
	}

	public void showChart(final int maxTime) {
		final ChartData dataset = new ChartData();
		depthMarks[0] = 0;
		depthMarks[1] = maxDepth / 4;
		depthMarks[2] = maxDepth / 2;
		depthMarks[3] = maxDepth * 3 / 4;
		
		dataset.add(DiveProfileChart.dataSet);
		// The container is cleared first, so the new chart is its only child.
		container.removeAllViews();
		chart = new TransformableChart(context, dataset, buildRenderer(maxTime));
		container.removeAllViewsInLayout();
		container.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public void setContext(Context context) {
		this.context = context;
		// Converts dp values to pixels: 15 at density 2.0 becomes 30. Each call multiplies the
		// current values again.
		paddingTop = (int) (paddingTop * (this.context.getResources()
				.getDisplayMetrics().density));
		paddingLeft = (int) (paddingLeft * (this.context.getResources()
				.getDisplayMetrics().density));
		textSize = textSize * (this.context.getResources().getDisplayMetrics().density);
	}

	public void setContainer(LinearLayout container) {
		this.container = container;
	}

}
