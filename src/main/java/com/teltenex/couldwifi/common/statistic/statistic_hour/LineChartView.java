/*
 * Draws numeric series as coloured lines over 24 hourly categories through the XCLCharts LineChart
 * it wraps. The constructors fill the hour labels and apply the chart settings once. Data arrives
 * later through setList, which rebuilds the series from a 2-D array and reapplies the settings
 * with the new axis maximum. Labels and series are kept in two lists handed to the chart, and
 * render sizes and pads the chart from the layout parameters on every draw.
 */
package com.teltenex.couldwifi.common.statistic.statistic_hour;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.view.GraphicalView;

public class LineChartView extends GraphicalView {
	
	private String TAG = "LineChartView";

	private LineChart chart = new LineChart();

	/**
	 * One zero-valued row, so list.length is 1 at construction and the constructors' list.length
	 * == 0 check skips chartDataSet; chartData stays empty until setList.
	 */
	private double[][] list = {{0.00}};
	LineData lineData = null;
	/**
	 * Top of the hidden data axis; chartRender splits it into four steps.
	 */
	private int  maxcount=400;
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<LineData> chartData = new LinkedList<LineData>();

	
	public LineChartView(Context context) {
		super(context);
		
		chartLabels();
		if(list.length == 0) chartDataSet();
		chartRender();
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		chartLabels();
		if(list.length == 0) chartDataSet();
		chartRender();	
	}

	public LineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		chartLabels();
		if(list.length == 0) chartDataSet();
		chartRender();
	}

	public LineChart getChart() {
		return chart;
	}
	

	public void setChart(LineChart chart) {
		this.chart = chart;
	}

	public double[][] getList() {
		return list;
	}

	/**
	 * Series from each call replace those already in chartData, then the chart settings are applied
	 * again.
	 */
	public void setList(double[][] list,int maxcount) {
		this.list = list;
		this.maxcount=maxcount;
		chartDataSet1(list,maxcount);
		chartRender();
	}

	public LinkedList<LineData> getChartData() {
		return chartData;
	}

	public void setChartData(LinkedList<LineData> chartData) {
		this.chartData = chartData;
	}

	@SuppressLint("NewApi")
	private void chartRender() {
		// Any exception from these settings is logged and swallowed, so the settings after the
		// failing call are skipped but the view is still built.
		try {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
				//设置标签
				chart.setCategories(labels);
				
				//设置数据
				chart.setDataSource(chartData);
				
				//数据轴最大值
				chart.getDataAxis().setAxisMax(maxcount);
				
				//数据轴刻度间隔
				int step=chart.getDataAxis().getAxisMax()/4;
				// Four equal steps: a maximum of 400 gives a step of 100.
				chart.getDataAxis().setAxisSteps(step);	
				
				//不显示数轴
				chart.getDataAxis().hide();	
				
				//标签轴文字左对齐,不旋转
				chart.getCategoryAxis().getTickLabelPaint().setTextAlign(Paint.Align.LEFT);
				chart.getCategoryAxis().setTickLabelRotateAngle(0f);
				
				chart.disableHighPrecision();
				
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}  
	}

	
	/*
	 * 图表数据设置
	 */
	private void chartDataSet() {
		// Copies each row into its own Double list so it can be wrapped as an untitled LineData
		// series.
		for(int i=0;i<list.length;i++){
			List<Double> data = new LinkedList<Double>();
			for(int j=0;j<list[i].length;j++){
				data.add(list[i][j]);
			}
			switch(i){
			case 0: lineData = new LineData("", data, Color.rgb(248,114,109));break;
			case 1: lineData = new LineData("", data, Color.rgb(89,186,171));break;
			case 2: lineData = new LineData("", data, Color.rgb(64,157,249));break;
			case 3: lineData = new LineData("", data, Color.rgb(161,148,208));break;
			case 4: lineData = new LineData("", data, Color.rgb(240,207,128));break;
			default: break;
			}
			chartData.add(lineData);
		}	
	}
	
	private void chartDataSet1(double[][] newList,int newMaxCount) {
		maxcount =newMaxCount;
		chartData.clear();
		
		for(int i=0;i<newList.length;i++){
			List<Double> data = new LinkedList<Double>();
			for(int j=0;j<newList[i].length;j++){
				data.add(newList[i][j]);
			}
			switch(i){
			case 0: lineData = new LineData("", data, Color.rgb(248,114,109));break;
			case 1: lineData = new LineData("", data, Color.rgb(89,186,171));break;
			case 2: lineData = new LineData("", data, Color.rgb(64,157,249));break;
			case 3: lineData = new LineData("", data, Color.rgb(161,148,208));break;
			// Row 4 and every later row share the fifth colour, so more than five rows draw in
			// repeated colours.
			case 4: default: lineData = new LineData("", data, Color.rgb(240,207,128));break;
			}
			chartData.add(lineData);
		}	
	}
	
	/*
	 * X轴标签
	 */
	private void chartLabels() {
		Log.i("执行了方法", "chartLabels()");
		// Builds 24 categories, one per hour, with only hours 0, 6, 12 and 18 labelled; each call
		// appends another 24, so it runs only from the constructors.
		labels.add("0");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("6");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("12");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("18");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		labels.add("");
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Stores the new size, though render replaces this range with the layout-parameter size on
		// each draw.
		chart.setChartRange(w, h);
	}

	@Override
	public void render(Canvas canvas) {
		try {
			// The range is recomputed from the layout parameters minus 10 pixels each way on every
			// render, replacing the one set in onSizeChanged.
			chart.setChartRange(0,0,getLayoutParams().width-10, getLayoutParams().height-10);
			chart.setPadding(100f,120f, 100f,180f);
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
