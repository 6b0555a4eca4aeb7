package app.chart.viewport;

import app.chart.axis.GraphScale;
import app.shape.ChartModel;
import app.shape.TransformableChart;
import app.shape.ZoomableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Zooms each axis about its centre. The axis argument selects the target: 0 for both, 1 for X
 * only, 2 for Y only.
 */
public class ZoomController extends ViewportController {

    private List<ZoomListener> listeners = new ArrayList<ZoomListener>();

    private boolean clampedX = false;
    private boolean clampedY = false;
    /**
     * Used as a divisor when zooming in, so it must not be zero.
     */
    private float scale;
    private boolean zoomIn;

    public ZoomController(ChartModel chart, boolean in, float scale) {
        super(chart);
        this.zoomIn = in;
        setScale(scale);
    }

    /**
     * Synchronized on this controller, as is notifyUpdated.
     */
    private synchronized void notifyListeners(ZoomEvent event) {
        for (ZoomListener zl : listeners) {
            zl.onZoom(event);
        }
    }

    public synchronized void notifyUpdated() {
        for (ZoomListener zl : listeners) {
            zl.onZoomUpdated();
        }
    }

    public void setScale(float newScale) {
        scale = newScale;
    }

    /**
     * Each range keeps its midpoint. Example: X from 0 to 10 with scale 2 zooming in becomes 2.5
     * to 7.5.
     */
    public void zoom(int axis) {
        if (model instanceof TransformableChart) {
            int dims = axes.getAxisCount();


            // Check each axis
            for (int axisNumber = 0; axisNumber < dims; axisNumber ++) {

                // Retrieve current bounds of the axis
                double[] axisBounds = getBounds(axisNumber);

                // Apply fixed axes to visible axes and overwrite arrays
                applyBounds(axisBounds, axisNumber);

                // Retrieve global limits
                double[] lim = axes.getZoomLimits();


                // Calculate center point of x and y of the axis
                double midX = (axisBounds[0] + axisBounds[1]) / 2;
                double midY = (axisBounds[2] + axisBounds[3]) / 2;


                // Calculate length of x and y in original axis
                double xlen = axisBounds[1] - axisBounds[0];
                double ylen = axisBounds[3] - axisBounds[2];


                // Clamping flags are taken from the first axis
                if (axisNumber == 0) {
                    clampedX = lim != null && (midX - xlen/2 <= lim[0] || xlen/2 + midX >= lim[1]);
                    clampedY = lim != null && (midY - ylen/2 <= lim[2] || ylen/2 + midY >= lim[3]);
                }


                if (zoomIn) {


                    // Scale x unless it is clamped and the scale would widen it
                    if ( axes.isXZoomEnabled() && (axis == 1 || axis == 0) ) {
                        // When clamped, a scale below 1 is skipped, because dividing by it would
                        // widen the range.
                        if (!clampedX || !(scale < 1)) {
                            xlen = xlen / scale;
                        }
                    }

                    // Scale y unless it is clamped and the scale would widen it
                    if ( axes.isYZoomEnabled() && (axis == 2 || axis == 0) ) {
                        if (!clampedY || !(scale < 1)) {
                            ylen = ylen / scale;
                        }
                    }


                } else {

                    // Scale x only if it is not clamped
                    if ( axes.isXZoomEnabled() && !clampedX && (axis == 1 || axis == 0) ) {
                        // Zooming out multiplies the length, and a clamped axis is left as it is.
                        xlen = xlen * scale;
                    }

                    // Scale y only if it is not clamped
                    if ( axes.isYZoomEnabled() && !clampedY && (axis == 2 || axis == 0) ) {
                        ylen = ylen * scale;
                    }
                }


                double[] result = {
                        midX - xlen/2,
                        midX + xlen/2,
                        midY - ylen/2,
                        midY + ylen/2
                };



                    if ( axes.isXZoomEnabled() && (axis == 1 || axis == 0) ) {
                        setXRange(result[0], result[1], axisNumber);
                    }

                    if ( axes.isYZoomEnabled() && (axis == 2 || axis == 0) ) {
                        setYRange(result[2], result[3], axisNumber);
                    }

            }

        } else {
            ZoomableView view = (ZoomableView) model;
            GraphScale scaler = view.getGraphScale();
            // For views, zooming in multiplies the scale and zooming out divides it.
            if (zoomIn) {
                scaler.setScale(scaler.getScale() * scale);
            } else {
                scaler.setScale(scaler.getScale() / scale);
            }
        }

        // Tell everyone that the zoom has changed
        notifyListeners(new ZoomEvent(zoomIn, scale));

    }
}
