/* Stand-in for FlycoTabLayout (com.flyco.tablayout): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** A bottom bar of icon-over-title tabs, each showing one fragment and hiding the others. */
public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fm;
    private int currentTab;
    private final int selectColor;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue v = new TypedValue();
        // Selected titles take the theme's colorPrimary, or a fixed blue, and others gray, with no
        // underline indicator; the library reads colours, sizes and its indicator from XML
        // attributes, which this stub ignores.
        selectColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, v, true)
                && v.type >= TypedValue.TYPE_FIRST_COLOR_INT && v.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? v.data : Color.rgb(33, 150, 243);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentManager fm, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.tabs = tabs;
        this.fm = fm;
        this.fragments = fragments;
        // An empty tab list just leaves the bar empty here; the library throws on a null or empty
        // one.
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LayoutParams((int) (24 * dp), (int) (24 * dp)));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // All are added hidden first, so showing the current one fires onHiddenChanged(false).
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fragments) ft.add(containerViewId, f).hide(f);
        ft.commit();
        setCurrentTab(0);
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) ft.show(fragments.get(i));
            else ft.hide(fragments.get(i));
        }
        ft.commit();
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == index;
            ((ImageView) tab.getChildAt(0)).setImageResource(on ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(on ? selectColor : Color.GRAY);
        }
    }
}
