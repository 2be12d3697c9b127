/*
 * Draws colored line series with XCL-Charts across 24 hourly category slots, labelled only at 0,
 * 6, 12 and 18, on a hidden value axis that defaults to a ceiling of 400. Each constructor fills
 * the labels and calls chartRender, which binds the shared labels and chartData lists to the chart
 * and derives the axis step from maxnum. setList stores new rows and a new ceiling. chartDataSet1
 * then rebuilds chartData with one colored line per row and reapplies the axis. render takes the
 * plotting range from the view's current width and height and draws with fixed padding.
 */
package com.teltenex.couldwifi.common.statistic.statistic_morning;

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

/**
 * 支持类目轴旋转角度
 */
public class LineChartView_time extends GraphicalView {
	
	
	private String TAG = "LineChart03View";
	
	private LineChart chart = new LineChart();
	
	/**
	 * The value-axis ceiling until setList replaces it. With 400, chartRender sets a step of 400/4
	 * = 100.
	 */
	private int maxnum = 400;
	
	/**
	 * A scratch reference that holds each newly built series before it is appended to chartData.
	 */
	LineData lineData = null;
	
	/**
	 * The default is one row with a single zero, so its length is 1.
	 */
	private double [][] list={{0}};
	
	private LinkedList<String> labels = new LinkedList<String>();
	
	/**
	 * The same list object is given to the chart, and chartDataSet1 clears and refills it in
	 * place.
	 */
	private LinkedList<LineData> chartData = new LinkedList<LineData>();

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
	 * The new rows replace the series of an earlier call.
	 */
	public void setList(double[][] list, int mmax) {
		this.list = list;
		this.maxnum=mmax;
		chartDataSet1(list,maxnum);
	}

	public LineChartView_time(Context context) {
		super(context);
		chartLabels();		
		if(list.length==0){
			chartDataSet();
		}
		
		chartRender();  

	}

	public LineChartView_time(Context context, AttributeSet attrs){   
        super(context, attrs);   //调用父类的构造器~
		chartLabels();		
		if(list.length==0){
			chartDataSet();
		}
		
		chartRender();

   }  
	
	 public LineChartView_time(Context context, AttributeSet attrs, int defStyle) {  
	        super(context, attrs, defStyle);  
			chartLabels();	
			
			if(list.length==0){
				chartDataSet();
			}

			chartRender(); 
			
	 }
	 
	/**
	 * Applies the labels, data list and axis settings to chart without drawing. Any exception from
	 * the chart library is logged and swallowed.
	 */
	@SuppressLint("NewApi")
	private void chartRender(){   
		 try {
			 //使用软件层绘制
			 setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
			  chart.setCategories(labels);
			  chart.setDataSource(chartData);
			 
			  chart.getDataAxis().setAxisMax(maxnum);
			  // This is integer division: an mmax of 200 gives a step of 50, and 10 gives 2.
			  int m=maxnum/4;
			  chart.getDataAxis().setAxisSteps(m);
			  chart.getDataAxis().hide();   

			  //设置轴标签倾斜角度
			  chart.getCategoryAxis().getTickLabelPaint().setTextAlign(Paint.Align.LEFT);
			  // An angle of 0 keeps the hour labels horizontal and left-aligned at their ticks.
			  chart.getCategoryAxis().setTickLabelRotateAngle(0f);
			  //关闭高精度优化
			  chart.disableHighPrecision();			  
		 } catch (Exception e) {
			 Log.e(TAG, e.toString());
		 }
	 }
	
	private void chartDataSet(){
		for (int i = 0; i < list.length; i++) {
			
			List<Double> dataSeries = new LinkedList<Double>();
			for (int j = 0; j < list[i].length; j++) {
				dataSeries.add((list[i][j]));
			}

			switch(i){
			case 0:
			
				lineData = new LineData("", dataSeries, Color.rgb(248, 114, 109));
				
				break;
			case 1:
			
				lineData = new LineData("", dataSeries, Color.rgb(89, 186, 171));
				
				break;
			case 2:
	
				lineData = new LineData("", dataSeries, Color.rgb(64, 157, 249));
				
				break;
			case 3:
				lineData = new LineData("", dataSeries, Color.rgb(161, 148, 208));

				break;
			case 4:
				lineData = new LineData("", dataSeries, Color.rgb(240, 207, 128));
				break;

			}
			chartData.add(lineData);
		}

	}
	
	/**
	 * Appends 24 slots, one per hour, with text only at every sixth index: "0", "6", "12", "18".
	 * It adds to the list rather than replacing it, so it is called once per constructor.
	 */
	private void chartLabels(){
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
		//设置显示图表的区域
		chart.setChartRange(w,h); 	
    } 
	
	 //画图（图表）
    @Override
	public void render(Canvas canvas) {   
    	// The laid-out size, minus 10, overrides the range that onSizeChanged set; layout params
    	// would be negative for match_parent or wrap_content.
    	try {
			//此处全屏，减掉上下左右的值,注意最左,最下边要考虑放下标签的偏移，自行预留
			chart.setChartRange(0,0,
					this.getWidth()-10,
					this.getHeight()-10);
			// Insets of 100 px left, 120 top, 100 right and 180 bottom keep the axis labels inside
			// the range set just above.
			chart.setPadding(100, 120, 100, 180);
			chart.render(canvas);  
    	} catch (Exception e) {
    		Log.e(TAG, e.toString());
    	}
	}

	/**
	 * Clears chartData and rebuilds it with one LineData per row in row order. Colors are chosen
	 * by row index: rows 0 to 3 each get their own, and row 4 and beyond fall through to the fifth
	 * color. With no rows, chartData ends up empty and chartRender is not called, so the axis
	 * keeps its previous ceiling.
	 */
	private void chartDataSet1(double[][] list1, int maxnum1) {
		maxnum=maxnum1;
		chartData.clear();

		for (int i = 0; i < list1.length; i++) {

			List<Double> dataSeries = new LinkedList<Double>();
			for (int j = 0; j < list1[i].length; j++) {
				dataSeries.add(list1[i][j]);
			}

			switch(i){
				case 0:
					lineData = new LineData("", dataSeries, Color.rgb(248, 114, 109));
					break;
				case 1:
					lineData = new LineData("", dataSeries, Color.rgb(89, 186, 171));
					break;
				case 2:
					lineData = new LineData("", dataSeries, Color.rgb(64, 157, 249));
					break;
				case 3:
					lineData = new LineData("", dataSeries, Color.rgb(161, 148, 208));
					break;
				case 4:
				default:
					lineData = new LineData("", dataSeries, Color.rgb(240, 207, 128));
					break;

			}
			chartData.add(lineData);
			// Called inside the loop, once per row. Only the call after the last row sees every
			// series.
			chartRender();
		}
	}

@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
  
}
