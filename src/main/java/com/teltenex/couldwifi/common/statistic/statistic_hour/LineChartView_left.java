package com.teltenex.couldwifi.common.statistic.statistic_hour;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.chart.LineChart;

/**
 * The fixed left value axis beside a scrolling line chart (whose own data axis is hidden): a
 * vertical line with a label at every step from 0 to the maximum. Maximum and step are kept on
 * the data axis of getChart(), where callers may change the step.
 */
public class LineChartView_left extends View {

	private LineChart chart = new LineChart();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChartView_left(Context context) {
		this(context, null);
	}

	public LineChartView_left(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		paint.setTextSize(20);
		paint.setTextAlign(Paint.Align.RIGHT);
	}

	public LineChart getChart() {
		return chart;
	}

	public void setMaxnum(int maxnum) {
		chart.getDataAxis().setAxisMax(maxnum);
		chart.getDataAxis().setAxisSteps(maxnum / 4);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Same plot height as the chart beside it: padding 120 on top, 10 + 180 below.
		float top = 120, bottom = getHeight() - 190, x = getWidth() - 2;
		canvas.drawLine(x, top, x, bottom, paint);
		double max = chart.getDataAxis().getAxisMax();
		double step = chart.getDataAxis().getAxisSteps();
		if (max <= 0) return;
		if (step <= 0) step = max / 4;
		for (int i = 0; i * step <= max; i++) {
			double v = i * step;
			float y = (float) (bottom - (bottom - top) * v / max);
			canvas.drawLine(x - 10, y, x, y, paint);
			canvas.drawText(v == (long) v ? String.valueOf((long) v) : String.format("%.1f", v), x - 14, y + 7, paint);
		}
	}
}
