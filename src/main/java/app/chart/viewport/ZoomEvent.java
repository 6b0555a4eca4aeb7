package app.chart.viewport;

/**
 * One zoom step: in or out, by the given rate.
 */
public class ZoomEvent {

    /**
     * Both fields are final, so an event never changes once made.
     */
    public final boolean zoomIn;
    public final float zoomRate;

    public ZoomEvent(boolean in, float rate) {
        zoomIn = in;
        zoomRate = rate;
    }
}
