/*
 * Fragment that turns its GridView into a single scrolling row: one column per item, with the
 * grid's width computed from the item count. horizontal_gv is assigned only in onCreateView, so
 * setAdp and the setGridView methods must come after that. refresh also needs the list form of
 * setAdp to have run first.
 */
package com.teltenex.couldwifi.common.horizon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.statistic.terminal.model.Terminal_History_Mobile;
import com.teltenex.couldwifi.utils.PixelUtil;

import java.util.List;

public class HorizontaScrollViewFragment extends Fragment{

	GridView horizontal_gv;
	HorizontaScrollViewAdp hsvAdp;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to a parent, and the fragment framework adds
		// the returned view.
		view =LayoutInflater.from(getActivity()).inflate(R.layout.layout_horizontascrollview, null, false);
		horizontal_gv=(GridView) view.findViewById(R.id.horizontal_gv);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	public void setAdp(List<Terminal_History_Mobile> Terminal_History_Mobileslist, int lengthdp,int horizontalSpacing ){
        hsvAdp=new HorizontaScrollViewAdp(Terminal_History_Mobileslist,getActivity());
        horizontal_gv.setAdapter(hsvAdp);
        // The spacing is converted from dp to px here, but the length stays in dp and is scaled by
        // density inside setGridView.
        setGridView(Terminal_History_Mobileslist.size(), lengthdp, PixelUtil.dpToPx(getActivity(), horizontalSpacing));
	}

	public void refresh(){
        hsvAdp.notifyDataSetChanged();
	}
	public void setGridViewItem(AdapterView.OnItemClickListener o){
		horizontal_gv.setOnItemClickListener(o);
	}
	
	public void setAdp(BaseAdapter adp, int lengthdp,int horizontalSpacing ){
        horizontal_gv.setAdapter(adp);
        // The column count is fixed from the adapter's count at this moment. Later data changes do
        // not resize the grid unless setAdp runs again.
        setGridView(adp.getCount(), lengthdp, PixelUtil.dpToPx(getActivity(), horizontalSpacing));
	}
    /**
	 * 
	 * 设置GridView横向滑动
	 * 
	 * @param count
	 * 
	 *            列数量
	 * 
	 * @param length
	 * 
	 *            gridView的item长度
	 * 
	 */

	public void setGridView(int count, int length,int HorizontalSpacing) {
		DisplayMetrics dm = new DisplayMetrics();

		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		// Each item takes length plus 4 dp. For example, length 60, count 5 and density 2.0 give
		// (64)*5*2 = 640 px of width and a column width of 120 px. The HorizontalSpacing argument
		// is not part of this width.
		int gridviewWidth = (int) ((length+4) * (count) * (density));

		int itemWidth = (int) (length * density);

		// LinearLayout.LayoutParams 为view的布局参数
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		horizontal_gv.setLayoutParams(params);// 设置GirdView布局参数,横向布局的关键

		horizontal_gv.setColumnWidth(itemWidth);// 设置列表项宽

		horizontal_gv.setHorizontalSpacing(HorizontalSpacing);// 设置列表项水平间距

		// NO_STRETCH keeps each column at exactly itemWidth instead of spreading the columns
		// across the grid.
		horizontal_gv.setStretchMode(GridView.NO_STRETCH);

		horizontal_gv.setNumColumns(count);// 设置列数量=列表集合数

	}
	/**
	* 设置GridView横向滑动间隔
	* 
	* @param HorizontalSpacing
	* 
	*            列表项水平间距
	* 
	*/

	public void setGridView(int HorizontalSpacing) {
	// Only the gap between columns changes here; the grid width and the column count stay as they
	// were.
	horizontal_gv.setHorizontalSpacing(HorizontalSpacing);// 设置列表项水平间距
	

	}
}
