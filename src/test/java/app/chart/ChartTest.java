/*
 * Builds the dive profile chart from three samples and a maximum depth of 28, lays it out at 600
 * by 400 pixels, and checks axis 0's range after each viewport controller runs. The steps share
 * one AxisState, so each assertion depends on the range the step before it left.
 */
package app.chart;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.widget.LinearLayout;

import app.chart.axis.AxisState;
import app.chart.viewport.AutoFitController;
import app.chart.viewport.PanController;
import app.chart.viewport.ZoomController;
import app.shape.TransformableChart;

import com.velvenor.depthmonitor.lite.DiveProfileChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    private static void assertRange(AxisState axes, double... range) {
        assertArrayEquals(range, new double[]{axes.getXMin(0), axes.getXMax(0), axes.getYMin(0), axes.getYMax(0)}, 1e-9);
    }

    @Test
    public void zoomPanAndFitChangeTheProfileChartsRanges() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        DiveProfileChart profile = new DiveProfileChart();
        profile.setContext(context);
        profile.setContainer(container);
        // dataSet is reached through the class, so it is cleared before the three samples are
        // added to keep other samples out.
        DiveProfileChart.dataSet.clear();
        DiveProfileChart.dataSet.add(0, 0);
        DiveProfileChart.dataSet.add(600, -18);
        DiveProfileChart.dataSet.add(1200, 0);
        DiveProfileChart.maxDepth = 28;
        profile.showChart(1200);
        TransformableChart chart = (TransformableChart) container.getChildAt(0);
        chart.layout(0, 0, 600, 400);
        AxisState axes = chart.getAxisState();

        // the time axis starts where the data does
        new ZoomController(chart, true, 2).zoom(0);
        // Zooming in by 2 halves the time range about its centre of 600, from 0..1200 to 300..900.
        assertRange(axes, 300, 900, -21, -7);
        new ZoomController(chart, false, 2).zoom(1);
        assertRange(axes, 0, 1200, -21, -7);

        // the profile chart is built with pan off
        new PanController(chart).pan(300, 200, 250, 200);
        assertRange(axes, 0, 1200, -21, -7);
        axes.setPanEnabled(true, false);
        new PanController(chart).pan(300, 200, 250, 200);
        // A drag of 50 pixels to the left shifts x by 50 times the data per pixel, which is 1200
        // over the plot width between the left and right margins. With both margins 0 this step
        // would be 100.
        double step = 50 * 1200.0 / (600 - axes.getMargins()[1] - axes.getMargins()[2]);
        assertRange(axes, step, 1200 + step, -21, -7);

        new AutoFitController(chart).autoFit();
        // The depth range ends at -28, the negative of the maxDepth set before showChart.
        assertRange(axes, 0, 1200, -28, 0);
    }
}
