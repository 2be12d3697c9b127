/* Stand-in for the XCL-Charts library (org.xclcharts): only the members this app calls. */
package org.xclcharts.renderer.axis;

/** The value axis, from 0 to its maximum, labelled every step. */
public class DataAxis extends XYAxis {
    private double max = 100, steps = 10;

    public DataAxis() {
        tickLabelPaint.setTextAlign(android.graphics.Paint.Align.RIGHT);
    }

    public void setAxisMax(double max) {
        this.max = max;
    }

    public int getAxisMax() {
        return (int) max;
    }

    public double getMax() {
        return max;
    }

    public void setAxisSteps(double steps) {
        this.steps = steps;
    }

    public double getAxisSteps() {
        return steps;
    }
}
