/*
 * Draws a full filled disc three times inside the view bounds, each one inset further and given
 * its own ARGB color. The later, smaller discs paint over the centre of the earlier ones and leave
 * visible rings. onMeasure stores the size. onDraw rebuilds every rectangle from that stored width
 * and height on each pass.
 */
package com.teltenex.couldwifi.meter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 发光小球
 */
@SuppressLint("DrawAllocation")
public class BallView extends View {
    private int width, height;
    private Paint paint = new Paint();
    private int sweepAngle = 360;
    private int startAngle = 0;
    private RectF recF = new RectF();
    private int color = 0xff;

    public BallView(Context context, AttributeSet attrs)
    {

        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        recF = new RectF(2, 2, width - 2, height - 2);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        recF = new RectF(2, 2, width - 2, height - 2);
        color = 0xaa0000ff;
        paint.setColor(color);
        // With a 360-degree sweep from angle 0 and useCenter true, drawArc fills the whole oval;
        // in a 200x200 view this first disc spans 2 to 198 on each axis.
        canvas.drawArc(recF, startAngle, sweepAngle, true, paint);

        recF = new RectF(30, 30, width - 30, height - 30);
        color = 0xffffffff;
        paint.setColor(color);
        // The white disc is inset by 30 and the last one by 35, so the white disc shows only as a
        // 5-pixel ring between the two colored discs.
        canvas.drawArc(recF, startAngle, sweepAngle, true, paint);

        recF = new RectF(35, 35, width - 35, height - 35);
        color = 0x990000ff;
        paint.setColor(color);
        canvas.drawArc(recF, startAngle, sweepAngle, true, paint);
    }
}
