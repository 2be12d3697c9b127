/*
 * Same axis as LineChartView_left; setMaxcount forwards to setMaxnum, which sets the axis maximum
 * and a step of a quarter of it.
 */
package com.teltenex.couldwifi.common.statistic.statistic_hour_terminal;

import android.content.Context;
import android.util.AttributeSet;

import com.teltenex.couldwifi.common.statistic.statistic_hour.LineChartView_left;

/**
 * The left value axis of LineChartView_terminal.
 */
public class LineChartViewterminal_left extends LineChartView_left {

	public LineChartViewterminal_left(Context context) {
		super(context);
	}

	public LineChartViewterminal_left(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Integer division: 10 gives step 2, so labels run 0, 2, 4, 6, 8, 10.
	 */
	public void setMaxcount(int maxcount) {
		setMaxnum(maxcount);
	}
}
