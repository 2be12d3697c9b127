/*
 * Same axis as LineChartView_left; setMax only forwards to setMaxnum.
 */
package com.teltenex.couldwifi.common.statistic.statistic_morning;

import android.content.Context;
import android.util.AttributeSet;

import com.teltenex.couldwifi.common.statistic.statistic_hour.LineChartView_left;

/**
 * The left value axis of LineChart03View.
 */
public class LineChart03View_left extends LineChartView_left {

	public LineChart03View_left(Context context) {
		super(context);
	}

	public LineChart03View_left(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A max below 4 gives step 0, which onDraw treats as max / 4 in doubles, so 2 gives labels 0,
	 * 0.5, 1, 1.5, 2.
	 */
	public void setMax(int max) {
		setMaxnum(max);
	}
}
