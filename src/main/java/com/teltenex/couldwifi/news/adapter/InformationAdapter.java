/*
 * Adapts a list of InformationMobile items to rows that show the title, source name, creation time
 * and an image loaded by URL through ImageLoader. getView inflates a row only when no recycled
 * view is given, caching its child views in a ViewHold kept as the row's tag, and then fills them
 * for position i.
 */
package com.teltenex.couldwifi.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.news.mobile.InformationMobile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InformationAdapter extends BaseAdapter {

    private Context context;
    private List<InformationMobile> list;

    public InformationAdapter(Context context,List<InformationMobile> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, so the caller's later changes show after the
        // adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold vh = null;
        if(view==null){
            vh = new ViewHold();
            view = View.inflate(context, R.layout.adapter_information,null);
            vh.tv_title = (TextView) view.findViewById(R.id.tv_title);
            vh.tv_from = (TextView) view.findViewById(R.id.tv_from);
            vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
            vh.iv_for = (ImageView) view.findViewById(R.id.iv_for);
            view.setTag(vh);
        }else{
            vh = (ViewHold) view.getTag();
        }
        vh.tv_title.setText(list.get(i).getTitle());
        vh.tv_from.setText("来源："+list.get(i).getLoginname());
        vh.tv_time.setText(list.get(i).getCreateTime());
        // The image is requested from the item's path on every bind, so a recycled row is pointed
        // at the new item's image.
        ImageLoader.getInstance().displayImage(list.get(i).getPath(),vh.iv_for);
        return view;
    }

    class ViewHold{
        TextView tv_title,tv_from,tv_time;
        ImageView iv_for;
    }
}
