/*
 * Draws numeric series as coloured lines over 24 hourly categories using an XCLCharts LineChart.
 * The constructors build the hour labels and apply the axis and label settings once, with an empty
 * series list. setList stores the array and maximum, and chartDataSet1 rebuilds the series and
 * reapplies those settings after each row it adds. render sizes the chart from the layout
 * parameters and pads it on every draw.
 */
package com.teltenex.couldwifi.common.statistic.statistic_hour_terminal;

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

public class LineChartView_terminal extends GraphicalView {
	
	private String TAG = "LineChart03View";

	private LineChart chart = new LineChart();
	/**
	 * Maximum of the hidden data axis, split into quarters by chartRender; it stays 400 until
	 * setList replaces it.
	 */
	private int maxnum=400;

	LineData lineData = null;
	
	
	/**
	 * Starts with one row, so the constructors' empty-list check never calls chartDataSet and the
	 * chart begins with no series.
	 */
	private double[][] list = {{0.00}};
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<LineData> chartData = new LinkedList<LineData>();

	
	public LineChartView_terminal(Context context) {
		super(context);
		chartLabels();
		if(list.length == 0) chartDataSet();
		chartRender();
	}

	public LineChartView_terminal(Context context, AttributeSet attrs) {
		super(context, attrs);
		chartLabels();
		if(list.length == 0) chartDataSet();
		chartRender();	
	}

	public LineChartView_terminal(Context context, AttributeSet attrs, int defStyle) {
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

	public void setList(double[][] list,int maxnum) {
		this.list = list;
		this.maxnum=maxnum;
		// No chartRender call here; chartDataSet1 makes it after each row, so an empty array
		// stores the new maxnum without applying it to the axis.
		chartDataSet1(list,maxnum);
	}

	@SuppressLint("NewApi")
	private void chartRender() {
		// Exceptions are logged and swallowed, leaving in place the settings applied before the
		// failure.
		try {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
				//设置标签
				chart.setCategories(labels);
				
				//设置数据
				chart.setDataSource(chartData);
				
				//数据轴最大值
				chart.getDataAxis().setAxisMax(maxnum);
				
				//数据轴刻度间隔
				int step=maxnum/4;
				// Integer quarter of maxnum: 400 gives 100, and 10 gives 2 because the division
				// truncates.
				chart.getDataAxis().setAxisSteps(step);			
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
		// Each row becomes its own Double list, wrapped as an untitled LineData in the row's
		// colour.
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
	
	/*
	 * X轴标签
	 */
	private void chartLabels() {
		// Appends 24 hourly categories, labelled only at 0, 6, 12 and 18; since a second call
		// would double the axis, only the constructors call it.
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
		// Overridden on each draw by the layout-parameter range set in render.
		chart.setChartRange(w, h);
	}

	@Override
	public void render(Canvas canvas) {
		try {
			// The range is the layout-parameter size less 10 pixels each way, recomputed before
			// every render.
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

	private void chartDataSet1(double[][] newList,int newMaxNum) {
		maxnum = newMaxNum;
		chartData.clear();
		// Rows are added in order, so each series index matches its row index and colour.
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
			case 4: default: lineData = new LineData("", data, Color.rgb(240,207,128));break;
			}
			chartData.add(lineData);
			// Runs after every row, so three rows configure the chart three times. The new rows
			// replace the series of an earlier call; rows past the fifth take the fifth colour.
			chartRender();
		}
		
		
	}

}
