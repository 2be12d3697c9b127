/* Stand-in for the XCL-Charts library (org.xclcharts): only the members this app calls. */
package org.xclcharts.renderer.axis;

/** The horizontal axis, one label per category. */
public class CategoryAxis extends XYAxis {
    private float rotate;

    public CategoryAxis() {
        tickLabelPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
    }

    public void setTickLabelRotateAngle(float angle) {
        rotate = angle;
    }

    public float getTickLabelRotateAngle() {
        return rotate;
    }
}
