/*
 * Fragment that inflates the shared title-bar layout and exposes setters for the centered title,
 * the left and right text or image slots, their click targets and sizes, and the bar background.
 * ButterKnife injects the views in onCreateView and clears them in onDestroyView. The setters
 * therefore work only between those two calls, once the fragment's view exists. Clicks go to the
 * outer left and right RelativeLayouts, while text and images go to the TextViews inside them.
 */
package com.teltenex.couldwifi.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.utils.PixelUtil;

public class Titlefragment extends Fragment {
	@Bind(R.id.title_left_show)
	TextView titleLeftShow;
	@Bind(R.id.title_left)
	RelativeLayout titleLeft;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.title_right_show)
	TextView titleRightShow;
	@Bind(R.id.title_right)
	RelativeLayout titleRight;
	@Bind(R.id.title_rl)
	RelativeLayout titleRl;


	public static final int titleRightId = R.id.title_right;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_ attributes in the XML are ignored; the
		// fragment manager attaches the returned view.
		view = inflater.inflate(R.layout.layout_title, null, false);
		ButterKnife.bind(this,view);
		return view;
	}

	/** 获取到父整个头部 */
	public RelativeLayout getTitle_rl() {
		return titleRl;
	}

	/** 设置标题背景色 */
	public void setTitle_rlBj(int color) {
		titleRl.setBackgroundColor(color);
	}

	/** 设置标题字体颜色 */
	public void setTitle_textColor(int color) {
		titleText.setTextColor(color);
	}

	/**
	 * Replaces the view's layout params with wrap-content centered in the parent, discarding any
	 * rules or margins given in the XML.
	 */
	public void setTitleText(String text) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(layoutParams);
		titleText.setText(text);
	}

	/**
	 * The image is drawn as the TextView background, so it stretches to the view's size;
	 * setTitleImageSize sets that size.
	 */
	public void setTitleImage(int resId) {
		titleText.setBackgroundResource(resId);
	}

	/**
	 * The fresh wrap-content params replace any XML rules and margins; gravity then centers the
	 * text within the view's own bounds.
	 */
	public void setLeftText(String text) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLeftShow.setLayoutParams(layoutParams);
		titleLeftShow.setGravity(Gravity.CENTER);
		titleLeftShow.setText(text);
	}

	public void setRightText(String text) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleRightShow.setLayoutParams(layoutParams);
		titleRightShow.setGravity(Gravity.CENTER);
		titleRightShow.setText(text);
	}

	public void setLeftImage(int resId) {
		titleLeftShow.setBackgroundResource(resId);
	}

	public void setRightImage(int resId) {
		titleRightShow.setBackgroundResource(resId);
	}

	public void setLeftOnClick(View.OnClickListener listener) {
		titleLeft.setOnClickListener(listener);
	}

	public void setRightOnClick(View.OnClickListener listener) {
		titleRight.setOnClickListener(listener);
	}

	// 箭头
	public void showTitleArrow(View.OnClickListener listener) {
		// setBounds is needed because setCompoundDrawables draws with the bounds as given. The
		// arrow sits to the right of the left text, with 5 dp of padding converted to pixels.
		Drawable drawable = getResources().getDrawable(R.mipmap.jt);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		titleLeftShow.setCompoundDrawables(null, null, drawable, null);
		titleLeftShow.setCompoundDrawablePadding(PixelUtil.dpToPx(getActivity(), 5));
		titleLeft.setOnClickListener(listener);
	}

	/**
	 * TextView.setTextSize with a plain number takes scaled sp units.
	 */
	public void setLeftTextSize(int size) {
		titleLeftShow.setTextSize(size);
	}

	/**
	 * Height comes first in the arguments; setHeight and setWidth take pixels.
	 */
	public void setImageSize(int height, int width) {
		titleLeftShow.setHeight(height);
		titleLeftShow.setWidth(width);
	}

	public void setRightImageSize(int height, int width) {
		titleRightShow.setHeight(height);
		titleRightShow.setWidth(width);
	}

	public void setTitleImageSize(int height, int width) {
		titleText.setHeight(height);
		titleText.setWidth(width);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
