/*
 * Computes evenly spaced axis tick values. niceRange takes span/desired, snaps it to a round step
 * with niceStep, and rounds both ends inward onto multiples of that step. ticks then walks from
 * start to end in that step and trims floating error from each value. The two converters unbox a
 * raw list into a primitive array.
 */
package app.chart.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AxisTicks {

    private static final NumberFormat roundingFormat = NumberFormat.getNumberInstance();


    public static List ticks(double min, double max, int desired) {

        roundingFormat.setMaximumFractionDigits(5);

        List<Double> ticks = new ArrayList<Double>();

        double[] range = niceRange(min, max, desired);

        // E.g. ticks(0, 97, 5) gets step 20 and range {0, 80, 20}, so count is 80/20+1 = 5: 0, 20,
        // 40, 60, 80. For equal ends the step is 0, 0/0 is NaN, NaN casts to 0, and a single tick
        // at min remains.
        int count = (int)( (range[1] - range[0]) / range[2] ) + 1;



        for (int i = 0; i < count; i ++) {
            double tick = range[0] + (i*range[2]);

            try {
                // Formatting to at most five fraction digits and parsing back turns a value like
                // 0.30000000000000004 into 0.3. On a parse failure the unrounded tick is kept.
                tick = roundingFormat.parse( roundingFormat.format(tick) ).doubleValue();

            } catch (ParseException e) { /** ignore error */ }

            ticks.add(tick);
        }

        return ticks;
    }


    public static float[] toFloatArray(List ticks) {
        int length = ticks.size();

        float[] res = new float[length];

        for (int i = 0; i < length; i ++) {
            res[i] = ((Float)ticks.get(i));
        }

        return res;
    }


    public static double[] toDoubleArray(List ticks) {
        int length = ticks.size();

        double[] res = new double[length];

        for (int i = 0; i < length; i ++) {
            res[i] = ((Double) ticks.get(i));
        }

        return res;
    }



    // This method returns an array of doubles representing the bounds for a
    // a reasonable range of the axis; start, end, and step are returned
    private static double[] niceRange(double min, double max, int desired) {
        double tempMin, delt;

        if (Math.abs(min - max) < 1E-7f)
            return new double[] {min, min, 0};

        boolean reverse;

        // After this block min always holds the larger end, so the rounding below treats both
        // input orders alike. reverse decides whether the result counts down.
        if (min > max) {
            reverse = true;
        } else {
            reverse = false;
            tempMin = max;
            max = min;
            min = tempMin;
        }

        delt = niceStep( Math.abs(max - min) / desired );

        max = Math.ceil(max / delt) * delt;
        min = Math.floor(min / delt) * delt;


        return reverse ? new double[]{ min, max, -1 * delt } : new double[]{max, min, delt};
    }


    // This function tries to find a nice number by snapping a non-nice
    // number up to 1, 2, 5 or 10 times its power of ten
    private static double niceStep(double step) {
        int n;
        double m, f;

        n = (int) Math.floor(Math.log10(step));
        m = Math.pow(10.0, -n) * step;

        if (m > +5) {
            f = 10;
        } else if (m > 2) {
            f = 5;
        } else if (m > 1) {
            f = 2;
        } else {
            f = m;
        }

        return f * Math.pow(10, n);
    }

}
