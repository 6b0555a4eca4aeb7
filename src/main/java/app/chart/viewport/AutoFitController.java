/*
 * Sets the visible bounds of a chart to fit its data. For a TransformableChart with chart data it
 * either restores stored original bounds or measures each axis from the data points assigned to it
 * and pads the result. Any other model is reset to its default graph scale instead.
 */
package app.chart.viewport;

import app.chart.axis.GraphScale;
import app.chart.data.DataPoint;
import app.shape.ChartModel;
import app.shape.TransformableChart;
import app.shape.ZoomableView;

public class AutoFitController extends ViewportController {


    public AutoFitController(ChartModel chart) {
        super(chart);
    }

    public void autoFit() {
        if (model instanceof TransformableChart) {

            // Only if the chart data container is present
            if (((TransformableChart) model).getChartData() != null) {

                // Check each axis
                int count = axes.getAxisCount();


                // In original-bounds mode the data is not read at all. Axes without stored bounds
                // keep their current ones.
                if (axes.useOriginalBounds()) {
                    for (int axisNumber = 0; axisNumber < count; axisNumber ++) {

                        if (axes.hasOriginalBounds(axisNumber)) {
                            axes.setBounds(axes.getOriginalBounds(axisNumber), axisNumber);
                        }
                    }
                } else {

                    DataPoint[] points = ((TransformableChart) model).getChartData().getPoints();
                    int length = points.length;


                    if (length > 0) {
                        for (int axisNumber = 0; axisNumber < count; axisNumber ++) {
                            // Each extent starts at the opposite extreme, so the first matching
                            // point sets it. The order is xMin, xMax, yMin, yMax, the same order
                            // setBounds receives.
                            double[] bounds = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};

                            for (int i = 0; i < length; i ++) {
                                if (axisNumber == points[i].getAxisIndex()) {
                                    bounds[0] = Math.min(bounds[0], points[i].getMinX());
                                    bounds[1] = Math.max(bounds[1], points[i].getMaxX());
                                    bounds[2] = Math.min(bounds[2], points[i].getMinY());
                                    bounds[3] = Math.max(bounds[3], points[i].getMaxY());

                                }
                            }


                            // Make sure that a bit of range is always available, 1/40 of the actual range
                            double offsetX = Math.abs(bounds[1] - bounds[0]) / 40;
                            double offsetY = Math.abs(bounds[3] - bounds[2]) / 40;


                            // E.g. X data from 0 to 40 gives offsetX = 40/40 = 1 and bounds -1 to
                            // 41. A zero span gets no padding.
                            double[] paddedBounds = {
                                    bounds[0] - offsetX, bounds[1] + offsetX,
                                    bounds[2] - offsetY, bounds[3] + offsetY
                                    };


                            // Set new bounds
                            axes.setBounds(paddedBounds, axisNumber);


                        }
                    }

                }
            }

        } else {
            // Any model that is not a TransformableChart must be a ZoomableView here. The base
            // class left axes null for it, so this branch works only through the view's
            // GraphScale.
            ZoomableView view = (ZoomableView) model;
            GraphScale scaler = view.getGraphScale();
            scaler.setScale(scaler.getDefaultScale());
        }
    }
}
