/*
 * Feeds a list view from a list of Terminal_Mobile entries, one row per entry showing an icon, the
 * app name and the hours value. getView inflates the row layout only when no recycled view is
 * passed in, keeps the three widgets in a ViewHold stored as the view's tag, and then refills them
 * from the entry at that position. Entries with a non-empty app URL load their icon through the
 * shared ImageLoader, and the rest show a fixed mipmap image.
 */
package com.teltenex.couldwifi.statistic.time.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.statistic.terminal.model.Terminal_Mobile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class time_date_adapter extends BaseAdapter {

    private Context context;
    private List<Terminal_Mobile> list;

    /**
     * Leaves context and list unset, so the two-argument constructor must be used before the
     * adapter is attached to a list.
     */
    public time_date_adapter(){}
    public time_date_adapter(Context context, List<Terminal_Mobile> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the stored list reference, so later changes to the caller's list
        // show up once the view redraws.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // The layout is inflated only for a fresh row; recycled rows reuse their cached widgets
        // from the tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.activity_terminal_date_adapter,
                    null);
            viewHold.icon_date_terminal = (ImageView) convertView
                    .findViewById(R.id.icon_date_terminal_one);
            viewHold.tv_date_terminal = (TextView) convertView
                    .findViewById(R.id.tv_date_terminal_one);
            viewHold.tv_terminal_date_screen1 = (TextView) convertView
                    .findViewById(R.id.tv_terminal_date_screen1);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        if(!TextUtils.isEmpty(list.get(position).getAppUrl())){
            ImageLoader.getInstance().displayImage(list.get(position).getAppUrl(),viewHold.icon_date_terminal);
        }else{
            // Setting the fallback image here also replaces an icon left behind by the row's
            // previous entry when the view is recycled.
            viewHold.icon_date_terminal.setImageResource(R.mipmap.pc);
        }
        viewHold.tv_date_terminal.setText(list.get(position).getAppName());
        viewHold.tv_terminal_date_screen1.setText(list.get(position).getHours());
        return convertView;
    }

    /**
     * Holds the widgets found once per inflated row, so refilling a recycled row needs no
     * findViewById calls.
     */
    class ViewHold {

        ImageView icon_date_terminal;
        TextView tv_date_terminal;
        TextView tv_terminal_date_screen1;
    }
}
