/*
 * Adapts a list of Terminal_History_Mobile to grid cells, each a centred dark-grey TextView
 * showing the item's app name and, on the next line, its flow with MB appended.
 */
package com.teltenex.couldwifi.common.horizon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.couldwifi.statistic.terminal.model.Terminal_History_Mobile;

import java.util.List;

/**
 * Cells of the horizontal GridView: each terminal's name over its flow.
 */
public class HorizontaScrollViewAdp extends BaseAdapter {
	private List<Terminal_History_Mobile> list;
	private Context context;

	public HorizontaScrollViewAdp(List<Terminal_History_Mobile> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids follow places in the list, not items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every cell is a bare TextView, so a recycled one is reused as is and only its text is
		// reset.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.DKGRAY);
		}
		tv.setText(list.get(position).getAppName() + "\n" + list.get(position).getFlow() + "MB");
		return tv;
	}
}
