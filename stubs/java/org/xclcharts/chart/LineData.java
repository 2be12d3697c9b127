/* Stand-in for the XCL-Charts library (org.xclcharts): only the members this app calls. */
package org.xclcharts.chart;

import java.util.List;

/** One series: a value per category and a line colour (the key is not drawn). */
public class LineData {
    private final List<Double> data;
    private final int color;

    public LineData(String key, List<Double> data, int color) {
        this.data = data;
        this.color = color;
    }

    public List<Double> getLinePoint() {
        return data;
    }

    public int getLineColor() {
        return color;
    }
}
