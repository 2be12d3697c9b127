/*
 * Supplies an AdapterView with nearby hotspots, one row per list entry. Each row is built in code
 * as a vertical LinearLayout with the address above a grey distance line. getView builds the row
 * views only when no recycled view is passed in, but fills both texts on every call.
 */
package com.teltenex.couldwifi.wifilist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.couldwifi.search.model.BaiduMapModel;
import com.teltenex.couldwifi.utils.PixelUtil;

import java.util.List;

/**
 * Nearby hotspots: the address and the distance from the user. Holds the caller's list, which
 * the caller changes and then notifies.
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<BaiduMapModel> list;

    public SearchAdapter(Context context, List<BaiduMapModel> list) {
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
        // The position serves as the id, so an id follows the row's place rather than the hotspot
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only new rows are built here, so a recycled view must already hold the address at child
        // 0 and the distance at child 1, as the casts below expect.
        if (view == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            // Padding is 12 dp, rounded: at density 3.0 this is 12*3+0.5 = 36.5, truncated to 36
            // px.
            int pad = PixelUtil.dpToPx(context, 12);
            ll.setPadding(pad, pad, pad, pad);
            TextView address = new TextView(context);
            address.setTextSize(16);
            address.setTextColor(Color.BLACK);
            ll.addView(address);
            TextView distance = new TextView(context);
            distance.setTextSize(13);
            distance.setTextColor(Color.GRAY);
            ll.addView(distance);
            view = ll;
        }
        LinearLayout ll = (LinearLayout) view;
        ((TextView) ll.getChildAt(0)).setText(list.get(i).getAddress());
        ((TextView) ll.getChildAt(1)).setText("距离：" + list.get(i).getDistance() + "米");
        return view;
    }
}
