/* Stand-in for the XCL-Charts library (org.xclcharts): only the members this app calls. */
package org.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

public class XYAxis {
    private boolean show = true;
    protected final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    XYAxis() {
        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(2);
        tickLabelPaint.setColor(Color.BLACK);
        tickLabelPaint.setTextSize(18);
    }

    /** Hides the axis line and its labels. */
    public void hide() {
        show = false;
    }

    public boolean isShow() {
        return show;
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }
}
