package app.chart.axis;

import android.graphics.Color;

/**
 * How one series is drawn: its line colour and width.
 */
public class SeriesStyle {

    private int color = Color.BLUE;
    /**
     * Width in pixels, passed to Paint.setStrokeWidth. Defaults are blue at 1 pixel.
     */
    private float lineWidth = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
