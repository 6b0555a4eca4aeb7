/*
 * Collects series in the order they are added; getPoints returns a new array each call, so later
 * adds leave earlier arrays unchanged.
 */
package app.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The series that one chart draws.
 */
public class ChartData {

    private List<DataPoint> points = new ArrayList<DataPoint>();

    public void add(DataPoint series) {
        points.add(series);
    }

    public DataPoint[] getPoints() {
        return points.toArray(new DataPoint[points.size()]);
    }
}
