package app.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of (x, y) samples, drawn as one line; for the dive profile x is the time in seconds
 * and y the depth, negative below the surface.
 */
public class DataPoint {

    private List<Double> xs = new ArrayList<Double>();
    private List<Double> ys = new ArrayList<Double>();

    /**
     * Start values make the first add set every limit. An empty series keeps them, and
     * getChartBounds skips such series.
     */
    private double minX = Double.MAX_VALUE;
    private double maxX = -Double.MAX_VALUE;
    private double minY = Double.MAX_VALUE;
    private double maxY = -Double.MAX_VALUE;

    public void add(double x, double y) {
        xs.add(x);
        ys.add(y);
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    /**
     * Limits go back to the start values, as on a new series.
     */
    public void clear() {
        xs.clear();
        ys.clear();
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }

    public int size() {
        return xs.size();
    }

    /**
     * Index runs from 0 to size() minus 1. The x and y lists always have equal length.
     */
    public double getX(int index) {
        return xs.get(index);
    }

    /**
     * The y value of sample index.
     */
    public double getDepth(int index) {
        return ys.get(index);
    }

    /**
     * Every series here is drawn on axis 0.
     */
    public int getAxisIndex() {
        return 0;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }
}
