/*
 * Base for the viewport controllers. It holds the chart model and, for a TransformableChart, its
 * AxisState, and gives subclasses per-axis bounds as four-element arrays ordered xMin, xMax, yMin,
 * yMax.
 */
package app.chart.viewport;

import app.chart.axis.AxisState;
import app.shape.ChartModel;
import app.shape.TransformableChart;

public abstract class ViewportController {

    protected ChartModel model;
    /**
     * Null when the model is not a TransformableChart, so every method that reads it needs such a
     * model.
     */
    protected AxisState axes;


    public ViewportController(ChartModel chart) {
        this.model = chart;

        if (chart instanceof TransformableChart) {
            axes = ((TransformableChart) chart).getAxisState();
        }


    }

    protected void setXRange(double min, double max, int axisNumber) {
        axes.setXMin(min, axisNumber);
        axes.setXMax(max, axisNumber);
    }

    /**
     * Every side whose fixed flag is off is replaced, in both the caller's array and the axis
     * state, by the chart's own bound; fixed sides keep what the caller passed. The array is
     * changed in place, which is how pan and zoom get the adjusted bounds back. A null chart bound
     * array leaves everything unchanged.
     */
    public void applyBounds(double[] axis, int axisNumber) {
        if (model instanceof TransformableChart) {
            TransformableChart c = (TransformableChart) model;

            double[] localBounds = c.getChartBounds(axisNumber);
            if (localBounds != null) {
                if (!axes.isXMinFixed(axisNumber)) {
                    axis[0] = localBounds[0];
                    axes.setXMin(axis[0], axisNumber);
                }

                if (!axes.isXMaxFixed(axisNumber)) {
                    axis[1] = localBounds[1];
                    axes.setXMax(axis[1], axisNumber);
                }

                if (!axes.isYMinFixed(axisNumber)) {
                    axis[2] = localBounds[2];
                    axes.setYMin(axis[2], axisNumber);
                }

                if (!axes.isYMaxFixed(axisNumber)) {
                    axis[3] = localBounds[3];
                    axes.setYMax(axis[3], axisNumber);
                }

            }
        }
    }

    public double[] getBounds(int axisNumber) {
        return new double[]{axes.getXMin(axisNumber), axes.getXMax(axisNumber), axes.getYMin(axisNumber), axes.getYMax(axisNumber)};
    }

    protected void setYRange(double min, double max, int axisNumber) {
        axes.setYMin(min, axisNumber);
        axes.setYMax(max, axisNumber);
    }

}
