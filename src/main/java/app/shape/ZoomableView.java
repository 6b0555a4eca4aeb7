package app.shape;

import app.chart.axis.GraphScale;

/**
 * A chart without axes: it is zoomed through its scale and moved by whole pixel offsets.
 */
public interface ZoomableView extends ChartModel {

    GraphScale getGraphScale();

    /**
     * Offsets are whole pixels, read and written as ints.
     */
    int getDragXOffset();

    void setDragXOffset(int offset);

    int getDragYOffset();

    void setDragYOffset(int offset);
}
