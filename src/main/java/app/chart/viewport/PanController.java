package app.chart.viewport;

import app.shape.ChartModel;
import app.shape.TransformableChart;
import app.shape.ZoomableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the visible ranges by a drag from (x, y) to (xn, yn), within the pan limits.
 */
public class PanController extends ViewportController {

    private List<PanListener> listeners = new ArrayList<PanListener>();

    /**
     * Clamp flags outlive a call, so a blocked drag changes how the next one is handled.
     */
    private boolean clampedX = false;
    private boolean clampedY = false;

    public PanController(ChartModel chart) {
        super(chart);
    }

    /**
     * Width over height. A zero-height range gives Infinity, or NaN when the width is zero too.
     */
    private double aspectRatio(double[] axis) {
        double xlen = Math.abs(axis[1] - axis[0]);
        double ylen = Math.abs(axis[3] - axis[2]);

        return  xlen / ylen;
    }

    private synchronized void notifyUpdated() {
        for (PanListener pl : listeners) {
            pl.onPanUpdated();
        }
    }



    /**
     * The canMove flags are per call but shared across axes. Once one turns false, later axes do
     * not recheck it.
     */
    public void pan(float x, float y, float xn, float yn) {

        boolean canMoveX1 = true;
        boolean canMoveX2 = true;
        boolean canMoveY1 = true;
        boolean canMoveY2 = true;


        if (model instanceof TransformableChart) {
            TransformableChart c = (TransformableChart) model;

            int dims = axes.getAxisCount();
            double[] lim = axes.getPanLimits();

            // Clamping needs exactly four limits: xMin, xMax, yMin, yMax.
            boolean hasLimits = (lim != null && lim.length == 4);


            // Check each axis
            for (int axisNumber = 0; axisNumber < dims; axisNumber ++) {

                // Retrieve current bounds and the chart's own bounds
                    double[] axis = this.getBounds(axisNumber);
                    double[] localBounds = c.getChartBounds(axisNumber);


                    // Returning here skips notifyUpdated, so listeners hear nothing about this
                    // drag.
                    if (clampedX && clampedY) {

                        // If clamped on both axes and an interval is 0, do nothing
                        if (
                            (axis[0] == axis[1] && localBounds[0] == localBounds[1]) ||
                            (axis[2] == axis[3] && localBounds[2] == localBounds[3]))
                            return;
                    }


                    // apply fixed axes to visible axes and overwrite arrays
                    applyBounds(axis, axisNumber);


                        // x1, y1
                        double[] start = c.toChartPoint(x, y, axisNumber);
                        // x2, y2
                        double[] end = c.toChartPoint(xn, yn, axisNumber);

                        // Compute difference
                        double dx = start[0] - end[0];
                        double dy = start[1] - end[1];

                        // Correct for aspect ratio if necessary
                        double ratio = aspectRatio(axis);
                        // On a rotated chart the screen axes are swapped and rescaled. Example:
                        // ratio 2, dx 1, dy 3 gives dx -6, dy 0.5.
                        if (c.isRotated(axes)) {
                            double tmp = dx / ratio;
                            dx = -dy * ratio;
                            dy = tmp;
                        }

                if (axes.isXPanEnabled()) {


                    // Check that x does not reach limit from left
                    if (lim != null && canMoveX1) {
                        canMoveX1 = lim[0] <= axis[0] + dx;
                    }

                    // Check that it does not reach limit from right
                    if (lim != null && canMoveX2) {
                        canMoveX2 = lim[1] >= axis[1] + dx;
                    }


                    // X is held if either edge would pass its limit. Only an unblocked drag moves
                    // it.
                    if (hasLimits && (!canMoveX1 || !canMoveX2)) {
                        clampedX = true;
                    } else {
                        // Apply panning to original axis
                        setXRange(axis[0] + dx, axis[1] + dx, axisNumber);

                        clampedX = false;
                    }

                }

                if (axes.isYPanEnabled()) {
                    // Check that it does not reach limit from downwards
                    if (canMoveY1 && lim != null) {
                        canMoveY1 = lim[2] <= axis[2] + dy;
                    }

                    // Check that it does not reach limit from upwards
                    if (canMoveY2 && lim != null) {
                        canMoveY2 = lim[3] >= axis[3] + dy;
                    }

                    // Clamped if can move neither down nor up
                    if (hasLimits && !canMoveY1 && !canMoveY2) {
                        // Y is held only when both edges are blocked.
                        clampedY = true;
                    } else {

                        // With one edge blocked, Y moves only for the sign of dy checked here. The
                        // flag is then reset so the next axis checks again.
                        if (!canMoveY2 && dy < 0) {

                            setYRange(axis[2] + dy, axis[3] + dy, axisNumber);
                            canMoveY2 = true;
                        } else if (!canMoveY1 && dy > 0) {

                            setYRange(axis[2] + dy, axis[3] + dy, axisNumber);
                            canMoveY1 = true;
                        } else if (canMoveY1 && canMoveY2) {

                            setYRange(axis[2] + dy, axis[3] + dy, axisNumber);
                        }

                        clampedY = false;
                    }

                }

            }

        } else {

            // Screen offsets are whole pixels. Each step's delta is truncated, so a 0.7 pixel move
            // adds 0.
            ZoomableView view = (ZoomableView) model;

            // Update dragXOffset and dragYOffset
            view.setDragXOffset(view.getDragXOffset() + (int)(xn - x));
            view.setDragYOffset(view.getDragYOffset() + (int)(yn - y));
        }



        // Tell the chart view that stuff has been updated
        notifyUpdated();

    }


}
