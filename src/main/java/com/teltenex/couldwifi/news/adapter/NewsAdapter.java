/*
 * Adapts the Content items of NewsActivity's list to rows with a title, source, publication date
 * and an image, reusing the same row layout as InformationAdapter. A recycled row keeps its child
 * views in a ViewHold stored as the row's tag, so the lookups happen once per inflated row.
 */
package com.teltenex.couldwifi.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.news.mobile.Content;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<Content> list;

    public NewsAdapter(Context context,List<Content> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, which is why NewsActivity only notifies the adapter
        // after changing that list.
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
        vh.tv_from.setText("来源："+list.get(i).getSource());
        vh.tv_time.setText(list.get(i).getPubDate());
        // Only the first image URL is shown; an item with none gets the default picture, which
        // also replaces any image left in a recycled row.
        if(list.get(i).getImageurls().size()>0){
            ImageLoader.getInstance().displayImage(list.get(i).getImageurls().get(0).getUrl().toString(),vh.iv_for);
        }else{
            vh.iv_for.setImageResource(R.mipmap.moren);
        }
        return view;
    }

    class ViewHold{
        TextView tv_title,tv_from,tv_time;
        ImageView iv_for;
    }
}
