/* Stand-in for the XCL-Charts library (org.xclcharts): only the members this app calls. */
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** A view that draws its chart in render(Canvas) on every onDraw. */
public abstract class GraphicalView extends View {
    public GraphicalView(Context context) {
        super(context);
    }

    public GraphicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphicalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void render(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }
}
