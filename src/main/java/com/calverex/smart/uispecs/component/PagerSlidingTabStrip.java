/*
 * Builds one equal-width TextView tab for each page of a ViewPager's adapter and keeps their
 * styling in step with the pager's current page. setViewPager builds the tabs and registers a page
 * listener. Page changes and every style setter then call updateTabs, which restyles all tabs from
 * the pager's current item.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one a page of the pager it is bound to, titled with the pages' titles; a tab's tap
 * turns the pager to its page, and the current page's tab takes the selected colour (and bold).
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;
    private int selectedColor = 0xFF000000;
    private int normalColor = 0xFF888888;
    private boolean selectedBold;
    private boolean allCaps = true;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is removed from any earlier pager so it stops restyling tabs for a pager
        // that is no longer bound. viewPager itself must not be null.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Tabs are built only here, so a later change to the adapter's page count does not appear
        // until setViewPager runs again. Without an adapter, no tabs are made.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // A width of 0 with weight 1 splits the row evenly, so three tabs each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /** Tabs that can't be tapped while the panel's controls are off. */
    public void setViewEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        updateTabs();
    }

    public void setSelectedBold(boolean bold) {
        selectedBold = bold;
        updateTabs();
    }

    public void setAllCaps(boolean caps) {
        allCaps = caps;
        updateTabs();
    }

    private void updateTabs() {
        // With no pager bound, -1 matches no tab, so every tab shows the normal colour. Every
        // child is cast to TextView, so only tabs may be added to this layout.
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setAllCaps(allCaps);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(null, selected && selectedBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
