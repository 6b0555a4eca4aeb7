/*
 * Holds the visible range of each axis as four limits, records the first value each limit is fixed
 * to, and keeps the drawing options a chart reads while painting. The single-limit setters all go
 * through setLimit, which is the only place originals are recorded. setBounds replaces a whole
 * range without recording anything. Only one axis row exists, so axisNumber must be 0, and any
 * other index throws ArrayIndexOutOfBoundsException. The getters for the margins, the text label
 * maps and the style list return the stored objects themselves, so a caller that edits them
 * changes this state.
 */
package app.chart.axis;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The visible ranges of a chart's axes and how the chart is drawn. A range limit that is NaN is
 * not fixed: the chart takes it from its data. Range arrays are ordered xMin, xMax, yMin, yMax.
 */
public class AxisState {

    /**
     * One row per axis, with every limit NaN at first. Nothing is fixed until a setter runs, so
     * each limit comes from the data.
     */
    private double[][] range = {{Double.NaN, Double.NaN, Double.NaN, Double.NaN}};
    /**
     * Each limit's first fixed value; fitting restores them.
     */
    private double[][] originalBounds = new double[range.length][];

    /**
     * Both directions pan until setPanEnabled turns one off; zoom has no matching flags.
     */
    private boolean xPanEnabled = true;
    private boolean yPanEnabled = true;

    /**
     * Pixel size passed to Paint.setTextSize. TransformableChart also keeps 1.5 times this value
     * free below the plot for the x labels.
     */
    private float labelsTextSize = 10;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int gridColor = Color.DKGRAY;
    private boolean showGrid = false;
    private boolean antialiasing = false;
    /**
     * Margins around the plot in pixels: top, left, right, bottom.
     */
    private int[] margins = {0, 0, 0, 0};
    /**
     * Number of labels placed by AxisTicks on each axis, besides the text labels.
     */
    private int xLabels = 5;
    private int yLabels = 5;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
    /**
     * A TreeMap keeps the labels sorted by value, and adding a label at a value already present
     * replaces its text.
     */
    private Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private Map<Double, String> yTextLabels = new TreeMap<Double, String>();
    private List<SeriesStyle> seriesStyles = new ArrayList<SeriesStyle>();

    public int getAxisCount() {
        return range.length;
    }

    /**
     * Records value as the original only while the limit is still NaN, so the first fix wins. For
     * example, setXMin(0, 0) then setXMin(100, 0) leaves a range limit of 100 and an original of
     * 0. The other three originals of that row stay NaN until their own first fix.
     */
    private void setLimit(int index, double value, int axisNumber) {
        if (Double.isNaN(range[axisNumber][index])) {
            if (originalBounds[axisNumber] == null) {
                originalBounds[axisNumber] = new double[]{Double.NaN, Double.NaN, Double.NaN, Double.NaN};
            }
            originalBounds[axisNumber][index] = value;
        }
        range[axisNumber][index] = value;
    }

    public void setXMin(double value, int axisNumber) {
        setLimit(0, value, axisNumber);
    }

    public void setXMax(double value, int axisNumber) {
        setLimit(1, value, axisNumber);
    }

    public void setYMin(double value, int axisNumber) {
        setLimit(2, value, axisNumber);
    }

    public void setYMax(double value, int axisNumber) {
        setLimit(3, value, axisNumber);
    }

    public double getXMin(int axisNumber) {
        return range[axisNumber][0];
    }

    public double getXMax(int axisNumber) {
        return range[axisNumber][1];
    }

    public double getYMin(int axisNumber) {
        return range[axisNumber][2];
    }

    public double getYMax(int axisNumber) {
        return range[axisNumber][3];
    }

    /**
     * NaN marks a limit as free; any other value, infinity included, counts as fixed.
     */
    public boolean isXMinFixed(int axisNumber) {
        return !Double.isNaN(range[axisNumber][0]);
    }

    public boolean isXMaxFixed(int axisNumber) {
        return !Double.isNaN(range[axisNumber][1]);
    }

    public boolean isYMinFixed(int axisNumber) {
        return !Double.isNaN(range[axisNumber][2]);
    }

    public boolean isYMaxFixed(int axisNumber) {
        return !Double.isNaN(range[axisNumber][3]);
    }

    /**
     * Stores a copy, so later writes to the caller's array do not reach this state. It records no
     * originals, so once bounds without NaN are set here, later single-limit setters see a fixed
     * limit and record nothing either.
     */
    public void setBounds(double[] bounds, int axisNumber) {
        range[axisNumber] = bounds.clone();
    }

    /**
     * True once any limit has been fixed; fitting then restores the first values instead of
     * fitting to the data.
     */
    public boolean useOriginalBounds() {
        // Any axis with a recorded row is enough; with the single axis this gives the same answer
        // as hasOriginalBounds(0).
        for (double[] bounds : originalBounds) {
            if (bounds != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOriginalBounds(int axisNumber) {
        return originalBounds[axisNumber] != null;
    }

    /**
     * Call only when hasOriginalBounds is true, since a null row makes clone throw
     * NullPointerException. The copy keeps callers from editing the stored originals.
     */
    public double[] getOriginalBounds(int axisNumber) {
        return originalBounds[axisNumber].clone();
    }

    /**
     * No pan limits are set on these charts.
     */
    public double[] getPanLimits() {
        return null;
    }

    /**
     * No zoom limits are set on these charts.
     */
    public double[] getZoomLimits() {
        return null;
    }

    public void setPanEnabled(boolean x, boolean y) {
        xPanEnabled = x;
        yPanEnabled = y;
    }

    public boolean isXPanEnabled() {
        return xPanEnabled;
    }

    public boolean isYPanEnabled() {
        return yPanEnabled;
    }

    /**
     * Zoom is never switched off on these charts.
     */
    public boolean isXZoomEnabled() {
        return true;
    }

    public boolean isYZoomEnabled() {
        return true;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        labelsTextSize = textSize;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialias) {
        antialiasing = antialias;
    }

    public int[] getMargins() {
        return margins;
    }

    /**
     * The array is kept by reference, not copied. TransformableChart reads the margins on every
     * plotArea call, so later edits to it move the plot area.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    /**
     * Keys outside the visible x range are kept but not drawn, because TransformableChart filters
     * the labels by the current bounds.
     */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Map<Double, String> getYTextLabels() {
        return yTextLabels;
    }

    public void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public List<SeriesStyle> getSeriesStyles() {
        return seriesStyles;
    }

    /**
     * TransformableChart pairs styles with series by index and draws only as many series as there
     * are styles.
     */
    public void addSeriesStyle(SeriesStyle style) {
        seriesStyles.add(style);
    }
}
