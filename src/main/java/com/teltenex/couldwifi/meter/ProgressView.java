/*
 * Draws a 240-degree gray track and a progress arc on top of it, with the arc's sweep animated
 * from a Timer thread. setDataWithAnim starts the animation. Each 40 ms tick first shrinks the arc
 * by 2 degrees until it reaches 0, then grows it by 2 degrees up to the requested share of 240.
 * While it grows, section rises by 0.008 per tick, and onDraw uses it to pick the arc's color.
 * During growth each tick also posts a rotation step to the attached fragment's activity, which
 * passes it to the OnAnimationRotate listener. isRuning and moveState, shared with the timer
 * thread, keep the phases in order and block overlapping runs.
 */
package com.teltenex.couldwifi.meter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.teltenex.couldwifi.fragment.HomeFragment;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DrawAllocation")
public class ProgressView extends View {
    /**
     * The first entry alone colors the arc while section is at most one third; beyond that all
     * five entries are spread evenly along the gradient.
     */
    private static final int[] SECTION_COLORS = {Color.rgb(252, 93, 8),Color.rgb(57, 126, 220),
            Color.rgb(38, 144, 248), Color.rgb(38, 144, 248), Color.rgb(87, 205, 89)};//这里定义不同阶段的颜色
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float startAngle;
    /**
     * sweepAngle and section are written by the Timer thread and read by onDraw on the UI thread,
     * hence volatile.
     */
    private volatile float sweepAngle;
    private volatile float section;
    /*当前上升的状态 0==》初始化圆  1==》开始上升*/
    private volatile int moveState = 0;
    /*动画是否在进行*/
    private volatile boolean isRuning = false;
    private HomeFragment fragment;

    private float maxCount;//最大值
    private float currentCount;//当前值

    /*添加动画*/
    public float start;//开始的旋转角度
    public float end;//结束时的旋转角度
    public boolean isfirst=true;//用与标记动画的第一次执行
    private OnAnimationRotate onAnimationRotate;//回调接口


    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mPaint = new Paint();
        // Angles run clockwise from 3 o'clock, so the track goes from 150 over the top to 390,
        // i.e. 30 degrees, leaving the bottom 120 degrees open.
        startAngle = 150;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 整个绘制过程采用先绘制底色，再绘制当前进度色
        // 1.1设置Paint基本属性
        initPaint();
        // 1.2设置绘制区域，所有圆弧都在此区域内绘制
        RectF rectBlackBg = new RectF(20, 14, mWidth - 20, mHeight - 20);
        // 1.3画240度的灰色底色圆弧
        canvas.drawArc(rectBlackBg,startAngle, 240, false, mPaint);

        // 3.画当前进度占整个最大进度的比例
        if (this.section <= (float) 1 / 3) {// 在前1/3阶段
            // setDataWithAnim sets section to 0 when it starts, so the progress arc is transparent
            // and only the gray track shows while the arc shrinks.
            if(this.section==0)
            {
                mPaint.setColor(Color.TRANSPARENT);
            }else {
                mPaint.setColor(SECTION_COLORS[0]);// 设置第一个阶段的颜色
            }
        }else {
            int[] colors;
            if (this.section <= (float) 2 / 3) {// 在第2阶段
                colors = new int[2];
            } else {// 在最后阶段
                colors = new int[3];
            }
            System.arraycopy(SECTION_COLORS, 0, colors, 0, colors.length);
            Log.i("===color","\n"+colors);

            // 2.1设置颜色渐变,这里采用LinearGradient渐变，使用全部阶段颜色
            final Shader lg = new LinearGradient(0, mHeight, mWidth, mHeight, SECTION_COLORS, null, Shader.TileMode.MIRROR);
            // The gradient runs horizontally across the full width with the five colors evenly
            // spaced; MIRROR repeats it reversed outside that span.
            mPaint.setShader(lg);
        }
        // 绘制当前进度部分
        canvas.drawArc(rectBlackBg, startAngle, sweepAngle, false, mPaint);



    }


    /**
     * 初始化画笔的各项属性
     */
    private void initPaint() {
        // Reset on every frame because the previous frame may have left the progress color or the
        // gradient shader on this shared paint; the track must start gray with no shader.
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(20);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setShader(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                mWidth = widthSize;
                break;
            default:
                // With UNSPECIFIED the width is 0.
                mWidth = 0;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Height falls back to 15 dp for wrap_content or an unconstrained parent; only an
                // exact height is taken as given.
                mHeight = dipToPx(15);
                break;
            default:
                mHeight = heightSize;
                break;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    // dip转换为px
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 15 dip at density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /*get set*/
    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }


    public void setFragment(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // The clamp uses the current maxCount, so setMaxCount must come first; with the default 0,
        // any positive value is stored as 0, and with 100, a call with 130 stores 100.
        this.currentCount =currentCount > maxCount ? maxCount : currentCount;

        // 整个弧形所占的角度为240度
        invalidate();
    }


    /**
     * 设置目标值动画
     */
    public void setDataWithAnim(final float data) {
        // Only one animation runs at a time; a call made while one is running is dropped, not
        // queued.
        if (isRuning)
            //已经有动画在更新了则退出
            return;
        this.section = 0;
        isRuning=true;

        // data is a fraction of the whole 240-degree track: 0.5 gives a target of 120 degrees.
        final float target = data * 240;

        // Each call makes its own Timer thread, which is cancelled once the target is reached.
        final Timer timer = new Timer();

        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {

                // moveState goes back to 0 at the end, so the next call again starts by collapsing
                // the arc shown now.
                switch (moveState) {
                    case 0: {
                        //缩小圆
                        sweepAngle -= 2;
                        // postInvalidate rather than invalidate, because this code runs on the
                        // timer thread.
                        postInvalidate();
                        if (sweepAngle <= 0) {
                            sweepAngle = 0;
                            moveState = 1;
                        }
                        break;
                    }
                    case 1: {
                        //涨回来
                        sweepAngle += 2;
                        // Reaching 120 degrees from 0 takes 60 ticks, or 2.4 s, which brings
                        // section to about 0.48 before it is set to data exactly.
                        section += 0.008;
                        postInvalidate();
                        // An overshoot is clamped: with a target of 121, the tick that would reach
                        // 122 stops at 121.
                        if (sweepAngle >= target) {
                            sweepAngle = target;
                            timer.cancel();
                            section = data;
                            moveState = 0;
                            isRuning = false;
                        }
                        // Runs only while a fragment with an activity is attached;
                        // onAnimationRotate is then called without a null check, so a listener
                        // must be set by that time.
                        if(fragment!=null&&fragment.getActivity()!=null)
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isfirst) {
                                    // On the default start angle of 150 this gives -120.
                                    start = -(startAngle-30);
                                    //第一次旋转时由弧形的开始角度得出初始值
                                    isfirst = false;
                                }
                                //每次旋转2度
                                end = start + 2;
                                //开始旋转动画的接口
                                onAnimationRotate.rotateAnimation(start, end);
                                //更新开始值为结束值 以便在原有的基础上继续旋转
                                start = end;
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // The first tick comes after 40 ms, then one follows every 40 ms.
        timer.schedule(timertask, 40, 40);
    }

    public OnAnimationRotate getOnAnimationRotate() {
        return onAnimationRotate;
    }

    public void setOnAnimationRotate(OnAnimationRotate onAnimationRotate) {
        this.onAnimationRotate = onAnimationRotate;
    }

    /**
     * 接口回调 用于观察动画的进度
     */
    public interface OnAnimationRotate {
        /**
         * Gets the from and to angles of one 2-degree step, on the UI thread.
         */
        public void rotateAnimation(float start, float end);
    }

}
