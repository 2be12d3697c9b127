/* Stand-in for the XCL-Charts library (org.xclcharts): only the members this app calls. */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.xclcharts.renderer.axis.CategoryAxis;
import org.xclcharts.renderer.axis.DataAxis;

import java.util.ArrayList;
import java.util.List;

/** Series drawn as polylines over the categories, scaled to the data axis range. */
public class LineChart {
    private final DataAxis dataAxis = new DataAxis();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private List<String> categories = new ArrayList<>();
    private List<LineData> dataSet = new ArrayList<>();
    private float x, y, width, height, padLeft, padTop, padRight, padBottom;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<LineData> dataSet) {
        this.dataSet = dataSet;
    }

    public void setChartRange(float width, float height) {
        setChartRange(0, 0, width, height);
    }

    /** An empty or negative size (e.g. from MATCH_PARENT layout params) keeps the previous range. */
    public void setChartRange(float startX, float startY, float width, float height) {
        if (width <= 0 || height <= 0) return;
        x = startX;
        y = startY;
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    /** The stand-in always draws with float precision. */
    public void disableHighPrecision() {
    }

    /**
     * This render returns nothing and declares no exception, where XCL-Charts' render returns a
     * boolean and declares Exception.
     */
    public void render(Canvas canvas) {
        float l = x + padLeft, t = y + padTop, r = x + width - padRight, b = y + height - padBottom;
        double max = dataAxis.getMax();
        // Values are scaled from 0 up to the axis maximum, and this stub has no setAxisMin as
        // XCL-Charts' DataAxis does, so negative values are drawn below the category axis.
        if (r <= l || b <= t || max <= 0) return;
        int n = categories.size();
        for (LineData d : dataSet) n = Math.max(n, d.getLinePoint().size());
        float dx = n > 1 ? (r - l) / (n - 1) : 0;
        if (categoryAxis.isShow()) {
            canvas.drawLine(l, b, r, b, categoryAxis.getAxisPaint());
            Paint p = categoryAxis.getTickLabelPaint();
            for (int i = 0; i < categories.size(); i++) {
                float cx = l + i * dx, cy = b + p.getTextSize() + 8;
                canvas.save();
                canvas.rotate(categoryAxis.getTickLabelRotateAngle(), cx, cy);
                canvas.drawText(categories.get(i), cx, cy, p);
                canvas.restore();
            }
        }
        if (dataAxis.isShow()) {
            canvas.drawLine(l, t, l, b, dataAxis.getAxisPaint());
            Paint p = dataAxis.getTickLabelPaint();
            double step = dataAxis.getAxisSteps() > 0 ? dataAxis.getAxisSteps() : max;
            for (double v = 0; v <= max + 1e-9; v += step) {
                float vy = (float) (b - v / max * (b - t));
                canvas.drawLine(l - 6, vy, l, vy, dataAxis.getAxisPaint());
                canvas.drawText(v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v), l - 10, vy + p.getTextSize() / 3, p);
            }
        }
        for (LineData d : dataSet) {
            if (d.getLinePoint().isEmpty()) continue;
            Path path = new Path();
            List<Double> pts = d.getLinePoint();
            for (int i = 0; i < pts.size(); i++) {
                float px = l + i * dx, py = (float) (b - pts.get(i) / max * (b - t));
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            linePaint.setColor(d.getLineColor());
            canvas.drawPath(path, linePaint);
        }
    }
}
