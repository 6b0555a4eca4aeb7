package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.chart.axis.AxisState;
import app.chart.axis.SeriesStyle;
import app.chart.data.ChartData;
import app.chart.data.DataPoint;
import app.chart.util.AxisTicks;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A line chart on axis 0: each series of the chart data is drawn as a line in its series style,
 * over the ranges of the axis state, with grid lines and labels at the text labels and the axis
 * ticks.
 */
public class TransformableChart extends View implements ChartModel {

    private final ChartData chartData;
    private final AxisState axes;
    private final Paint paint = new Paint();
    private final NumberFormat tickFormat = NumberFormat.getNumberInstance();

    public TransformableChart(Context context, ChartData data, AxisState state) {
        super(context);
        chartData = data;
        axes = state;
    }

    public AxisState getAxisState() {
        return axes;
    }

    public ChartData getChartData() {
        return chartData;
    }

    /**
     * A line chart is never drawn rotated.
     */
    public boolean isRotated(AxisState state) {
        return false;
    }

    /**
     * The range drawn: fixed limits from the axis state, the others from the data on that axis.
     * Null while a limit is neither fixed nor given by any data.
     */
    public double[] getChartBounds(int axisNumber) {
        // Any series limit replaces these start values. A slot still at its start value means no
        // data on this axis.
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (DataPoint series : chartData.getPoints()) {
            // Series of other axes and empty series are left out.
            if (series.getAxisIndex() == axisNumber && series.size() > 0) {
                data[0] = Math.min(data[0], series.getMinX());
                data[1] = Math.max(data[1], series.getMaxX());
                data[2] = Math.min(data[2], series.getMinY());
                data[3] = Math.max(data[3], series.getMaxY());
            }
        }
        double[] bounds = {
                axes.isXMinFixed(axisNumber) ? axes.getXMin(axisNumber) : data[0],
                axes.isXMaxFixed(axisNumber) ? axes.getXMax(axisNumber) : data[1],
                axes.isYMinFixed(axisNumber) ? axes.getYMin(axisNumber) : data[2],
                axes.isYMaxFixed(axisNumber) ? axes.getYMax(axisNumber) : data[3]
        };
        for (double limit : bounds) {
            // Abs catches both start values: the limit was neither fixed nor given by data.
            if (Math.abs(limit) == Double.MAX_VALUE) {
                // Null makes onDraw draw nothing.
                return null;
            }
        }
        return bounds;
    }

    /**
     * The plot area in pixels: left, top, right, bottom. Room for the time labels is kept under
     * it, since the bottom margin may be 0.
     */
    private float[] plotArea() {
        int[] margins = axes.getMargins();
        // E.g. height 400, bottom margin 0 and text size 10 give a plot bottom of 385.
        return new float[]{margins[1], margins[0], getWidth() - margins[2],
                getHeight() - margins[3] - 1.5f * axes.getLabelsTextSize()};
    }

    /**
     * Maps a pixel of this view to a data value {x, y} of the given axis.
     */
    public double[] toChartPoint(float screenX, float screenY, int axisNumber) {
        // Call only when getChartBounds is not null. Screen y grows downward, hence area[3] -
        // screenY. E.g. a plot 100 px wide from 0 with x range 0 to 600 maps screenX 50 to x 300.
        double[] bounds = getChartBounds(axisNumber);
        float[] area = plotArea();
        double x = bounds[0] + (screenX - area[0]) * (bounds[1] - bounds[0]) / (area[2] - area[0]);
        double y = bounds[2] + (area[3] - screenY) * (bounds[3] - bounds[2]) / (area[3] - area[1]);
        return new double[]{x, y};
    }

    /**
     * The text labels in the range, and count ticks from AxisTicks when count is above 0.
     */
    private Map<Double, String> labels(Map<Double, String> textLabels, double min, double max, int count) {
        Map<Double, String> labels = new TreeMap<Double, String>();
        for (Map.Entry<Double, String> label : textLabels.entrySet()) {
            if (label.getKey() >= min && label.getKey() <= max) {
                labels.put(label.getKey(), label.getValue());
            }
        }
        // Ticks are added after the text labels, so a tick at the same value replaces that label's
        // text.
        if (count > 0) {
            for (double tick : AxisTicks.toDoubleArray(AxisTicks.ticks(min, max, count))) {
                if (tick >= min && tick <= max) {
                    labels.put(tick, tickFormat.format(tick));
                }
            }
        }
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double[] bounds = getChartBounds(0);
        if (bounds == null) {
            return;
        }
        float[] area = plotArea();
        // Pixels per data unit, e.g. 300 px for 0 to 600 s gives 0.5. Equal limits make it
        // infinite.
        double xScale = (area[2] - area[0]) / (bounds[1] - bounds[0]);
        double yScale = (area[3] - area[1]) / (bounds[3] - bounds[2]);
        float textSize = axes.getLabelsTextSize();

        paint.setAntiAlias(axes.isAntialiasing());
        paint.setStyle(Paint.Style.FILL);
        // Width 0 draws the grid and axis lines as hairlines.
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);

        paint.setTextAlign(axes.getXLabelsAlign());
        for (Map.Entry<Double, String> label : labels(axes.getXTextLabels(), bounds[0], bounds[1], axes.getXLabels()).entrySet()) {
            float x = (float) (area[0] + (label.getKey() - bounds[0]) * xScale);
            if (axes.isShowGrid()) {
                paint.setColor(axes.getGridColor());
                canvas.drawLine(x, area[1], x, area[3], paint);
            }
            paint.setColor(axes.getLabelsColor());
            // The label baseline sits 1.2 text sizes below the plot, inside the 1.5 kept free by
            // plotArea.
            canvas.drawText(label.getValue(), x, area[3] + 1.2f * textSize, paint);
        }

        paint.setTextAlign(axes.getYLabelsAlign());
        for (Map.Entry<Double, String> label : labels(axes.getYTextLabels(), bounds[2], bounds[3], axes.getYLabels()).entrySet()) {
            float y = (float) (area[3] - (label.getKey() - bounds[2]) * yScale);
            if (axes.isShowGrid()) {
                paint.setColor(axes.getGridColor());
                canvas.drawLine(area[0], y, area[2], y, paint);
            }
            paint.setColor(axes.getLabelsColor());
            // A third of the text size lowers the baseline toward the line's centre. With the
            // default RIGHT align, the text ends at the plot's left edge.
            canvas.drawText(label.getValue(), area[0], y + textSize / 3, paint);
        }

        paint.setColor(axes.getAxesColor());
        canvas.drawLine(area[0], area[3], area[2], area[3], paint);
        canvas.drawLine(area[0], area[1], area[0], area[3], paint);

        // Each series is drawn in the style of the same index, clipped to the plot area.
        canvas.save();
        canvas.clipRect(area[0], area[1], area[2], area[3]);
        // Stroke style, so each path is drawn as a line and not filled.
        paint.setStyle(Paint.Style.STROKE);
        DataPoint[] points = chartData.getPoints();
        List<SeriesStyle> styles = axes.getSeriesStyles();
        // Stops at the shorter list: series beyond the styles are not drawn.
        for (int i = 0; i < points.length && i < styles.size(); i++) {
            Path line = new Path();
            for (int j = 0; j < points[i].size(); j++) {
                float x = (float) (area[0] + (points[i].getX(j) - bounds[0]) * xScale);
                float y = (float) (area[3] - (points[i].getDepth(j) - bounds[2]) * yScale);
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            paint.setColor(styles.get(i).getColor());
            paint.setStrokeWidth(styles.get(i).getLineWidth());
            canvas.drawPath(line, paint);
        }
        // Pairs with the save above, removing the clip.
        canvas.restore();
    }
}
