/*
 * Shows a list of Terminal_Mobile records as rows, each with an app icon, the app name and a flow
 * figure ending in "MB". getView inflates the row layout only when the list view offers no row to
 * reuse. It caches the three child views in a ViewHold stored as the row's tag. Reused rows read
 * that holder back, so every row is filled from the holder.
 */
package com.teltenex.couldwifi.statistic.terminal.adapter;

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

public class terminal_date_adapter extends BaseAdapter {
    private  Context  context;
    private List<Terminal_Mobile> list;
    /**
     * The list reference is kept exactly as passed in, so getCount and getView read whatever the
     * caller's list holds at the time of each redraw.
     */
    public terminal_date_adapter(Context context,List<Terminal_Mobile> list){
        this.context=context;
        this.list=list;
    }

    public terminal_date_adapter(){
    }

    @Override
    public int getCount() {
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
        ViewHold hold=null;
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once, then kept on the tag to avoid repeated findViewById calls.
        if(view==null){
            hold=new ViewHold();
            view= View.inflate(context, R.layout.activity_terminal_date_adapter,null);
            hold.icon_date_terminal=(ImageView) view.findViewById(R.id.icon_date_terminal_one);
            hold.tv_date_terminal=(TextView) view.findViewById(R.id.tv_date_terminal_one);
            hold.tv_terminal_date_screen1=(TextView) view.findViewById(R.id.tv_terminal_date_screen1);
            view.setTag(hold);
        }else {
            hold=(ViewHold) view.getTag();
        }

        // A non-empty URL is loaded through the shared ImageLoader. A null or empty one sets the
        // bundled pc image, which also clears any icon left on a reused row.
        if(!TextUtils.isEmpty(list.get(i).getAppUrl())){
            ImageLoader.getInstance().displayImage(list.get(i).getAppUrl(),hold.icon_date_terminal);
        }else{
            hold.icon_date_terminal.setImageResource(R.mipmap.pc);
        }
        hold.tv_date_terminal.setText(list.get(i).getAppName());
        // The float is joined to the suffix by string concatenation, so a flow of 12.5 shows
        // "12.5MB" and a flow of 3 shows "3.0MB".
        hold.tv_terminal_date_screen1.setText(list.get(i).getFlow()+"MB");
        return view;
    }
    class ViewHold{
        ImageView icon_date_terminal;
        TextView tv_date_terminal,tv_terminal_date_screen1;
    }
}
