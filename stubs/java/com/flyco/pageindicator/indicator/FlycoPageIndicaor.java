/* Stand-in for FlycoPageIndicator (com.flyco.pageindicator): only the members this app calls. */
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** One dot per page of a ViewPager, the current one highlighted. */
public class FlycoPageIndicaor extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float size, gap;
    private ViewPager pager;
    private int count, current;
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = count > 0 ? position % count : 0;
            invalidate();
        }
    };

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot size, gap and colours are fixed here and no custom XML attributes are read, while
        // the library's indicator takes them from its own attributes.
        float dp = getResources().getDisplayMetrics().density;
        size = 6 * dp;
        gap = 8 * dp;
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, vp.getAdapter() == null ? 0 : vp.getAdapter().getCount());
    }

    /** realCount: the number of real pages when the pager's adapter loops over them. */
    public void setViewPager(ViewPager vp, int realCount) {
        if (pager != null) pager.removeOnPageChangeListener(listener);
        pager = vp;
        count = realCount;
        vp.addOnPageChangeListener(listener);
        listener.onPageSelected(vp.getCurrentItem());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count * size + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - (count * size + Math.max(0, count - 1) * gap)) / 2 + size / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += size + gap) {
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x, y, size / 2, paint);
        }
    }
}
