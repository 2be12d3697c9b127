/*
 * Builds a full-size ViewPager in code and fills it with one image page per URL through
 * ImageAdapter, which gets each page view from ViewFactory. setSource must come before
 * startScroll: the scroll task reads the same mUrls list the adapter holds and advances the pager
 * every DELAY ms through CycleViewPagerHandler, reposting itself until the view is detached.
 */
package com.teltenex.couldwifi.common.CycleViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltenex.couldwifi.provider.viewpager.CycleViewPagerHandler;
import com.teltenex.couldwifi.provider.viewpager.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: a ViewPager over pictures loaded by URL, turning to the next page every few
 * seconds once startScroll is called.
 */
public class SimpleImageBanner extends RelativeLayout {
	/**
	 * Milliseconds between page turns.
	 */
	private static final int DELAY = 4000;

	private ViewPager mViewPager;
	private List<String> mUrls = new ArrayList<>();
	private CycleViewPagerHandler mHandler;

	/** 翻到下一页，最后一页之后回到第一页 */
	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			if (mUrls.size() > 1) {
				// With 3 URLs and current item 2, (2 + 1) % 3 gives 0, so the last page jumps back
				// to the first.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
			}
			// Reposts even with one page or none, so the loop runs until removeCallbacks in
			// startScroll or onDetachedFromWindow.
			mHandler.postDelayed(this, DELAY);
		}
	};

	public SimpleImageBanner(Context context) {
		this(context, null);
	}

	public SimpleImageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new CycleViewPagerHandler(context);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 设置图片地址，返回自身以便接着调用 startScroll */
	public SimpleImageBanner setSource(List<String> urls) {
		// The adapter and scroll task get their own copy, so later changes to the caller's list
		// are not shown.
		mUrls = new ArrayList<>(urls);
		mViewPager.setAdapter(new ImageAdapter(mUrls));
		return this;
	}

	public void startScroll() {
		// Removing first keeps repeated calls from queuing two tasks, which would turn pages twice
		// as often.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, DELAY);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}

	private static class ImageAdapter extends PagerAdapter {
		private final List<String> urls;

		ImageAdapter(List<String> urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = ViewFactory.getImageView(container.getContext(), urls.get(position));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
