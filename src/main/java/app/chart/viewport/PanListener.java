package app.chart.viewport;

/**
 * Told when a pan has moved the visible ranges.
 */
public interface PanListener {

    /**
     * It takes no arguments, so listeners read the new ranges themselves.
     */
    void onPanUpdated();
}
