package app.shape;

/**
 * A chart that the viewport controllers act on: a TransformableChart, or a ZoomableView.
 */
public interface ChartModel {
}
