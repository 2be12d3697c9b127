package com.teltenex.couldwifi.statistic.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.couldwifi.statistic.model.ObjList;
import com.teltenex.couldwifi.utils.PixelUtil;

import java.util.List;

/**
 * Legend under the statistics charts: a square in each series' line colour and its name.
 */
public class HorizonAdapter extends BaseAdapter {
    // The chart views colour series 0 to 4 in this order; later ones reuse the last colour.
    private static final int[] COLORS = {Color.rgb(248, 114, 109), Color.rgb(89, 186, 171),
            Color.rgb(64, 157, 249), Color.rgb(161, 148, 208), Color.rgb(240, 207, 128)};
    private Context context;
    private List<ObjList> list;

    public HorizonAdapter(Context context, List<ObjList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null view is built anew; a recycled view is taken to be this same row, with the
        // square at child 0 and the label at child 1.
        if (view == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setGravity(Gravity.CENTER);
            // dpToPx converts to pixels, so the square keeps its physical size on every screen
            // density.
            int size = PixelUtil.dpToPx(context, 10);
            View square = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = PixelUtil.dpToPx(context, 4);
            ll.addView(square, lp);
            TextView tv = new TextView(context);
            tv.setTextSize(12);
            tv.setTextColor(Color.DKGRAY);
            tv.setSingleLine(true);
            ll.addView(tv);
            view = ll;
        }
        LinearLayout ll = (LinearLayout) view;
        // Math.min caps the index at 4, so positions 5, 6 and on all reuse the fifth colour.
        ll.getChildAt(0).setBackgroundColor(COLORS[Math.min(i, COLORS.length - 1)]);
        ((TextView) ll.getChildAt(1)).setText(list.get(i).getName());
        return view;
    }
}
