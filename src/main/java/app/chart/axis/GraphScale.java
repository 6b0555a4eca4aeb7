package app.chart.axis;

/**
 * The zoom scale of a chart without axes; 1 is the scale it starts with.
 */
public class GraphScale {

    /**
     * getDefaultScale returns this, so resetting puts the scale back to 1.
     */
    private static final float DEFAULT_SCALE = 1;

    private float scale = DEFAULT_SCALE;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getDefaultScale() {
        return DEFAULT_SCALE;
    }
}
