/*
 * Draws a fixed vertical axis: a black line at x=70 from y=420 up to y=80, with a short tick and a
 * text label every 60 pixels upward from y=410. The constructor builds the labels once, and onDraw
 * reads them by tick index.
 */
package com.teltenex.couldwifi.common.statistic.statistic_hour;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LeftView extends View{
	/*X起点*/
	private int XPoint=70;
	/*y起点*/
	private int YPoint=410;
	/*x间隔*/
	private int XScale=8;
	/*y间隔*/
	private int YScale=60;
	/*Y的长度*/
	private int YLength=360;
	/*X的长度*/
	private int XLength=380;
	/*Y刻度*/
	private String[] YLabel=new String[YLength/YScale];
	

	public LeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// YLabel holds 360/60 = 6 entries, giving labels 0, 6, ... 30, and onDraw's loop stops at
		// that same count.
		for(int i=0;i<YLabel.length;i++){
			YLabel[i]=6*i+"";
		}
	}
		
		

	@Override
protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	Paint p=new Paint();
	p.setStrokeWidth(2);
	p.setStyle(Paint.Style.FILL);
	p.setAntiAlias(true);
	p.setColor(Color.BLACK);
	//y轴
	canvas.drawLine(XPoint, YPoint+10, XPoint, 80, p);
	p.setTextSize(20);
	//刻度
	for(int i=0;YScale*i<YLength;i++){
		canvas.drawLine(XPoint, YPoint-YScale*i, XPoint-12, YPoint-YScale*i, p);
		canvas.drawText(YLabel[i], XPoint-50, YPoint-YScale*i, p);  //移位
	}

	}

}
