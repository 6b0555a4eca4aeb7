package app.chart.viewport;

/**
 * Told when a zoom has changed the visible ranges.
 */
public interface ZoomListener {

    /**
     * onZoom gets each step; onZoomUpdated only reports that the ranges changed.
     */
    void onZoom(ZoomEvent event);

    void onZoomUpdated();
}
