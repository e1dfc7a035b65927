/*
 * Bottom navigation bar that inflates a layout, places the given clickable tab views in its row
 * with equal widths, and marks one tab view selected at a time. createView must run before
 * bindTabViews, which looks up the container and divider in the inflated root, and selectTab and
 * setOnTabClickListener need the lists bindTabViews stores. The selected flag is set only on the
 * tabItemViews list, not on the clickable views.
 */
package com.calverex.smart.appshell.narbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;

import java.util.List;

public class FamilyNavBar implements INavBar {

    private View rootView;
    private ViewGroup container;
    private View dividerView;
    private List<View> tabItemViews;
    private List<View> clickableViews;
    /**
     * -1 means nothing is selected yet, so the first in-range selectTab always updates the views.
     */
    private int selectedIndex = -1;

    @Override
    public void selectTab(int index, boolean smoothScroll) {
        int tabCount = tabItemViews.size();
        if (tabCount <= 0) {
            return;
        }
        int targetIndex = index;
        // Out-of-range indexes clamp to the nearest end: with 4 tabs, -2 selects 0 and 9 selects
        // 3; smoothScroll is not used.
        if (targetIndex < 0) {
            targetIndex = 0;
        } else if (targetIndex >= tabCount) {
            targetIndex = tabCount - 1;
        }
        // Selecting the current tab again changes nothing.
        if (selectedIndex == targetIndex) {
            return;
        }
        selectedIndex = targetIndex;
        for (int i = 0; i < tabCount; i++) {
            View itemView = tabItemViews.get(i);
            itemView.setSelected(i == selectedIndex);
        }
    }

    @Override
    public void setContainerBackgroundColor(int color) {
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }


    @Override
    public void setDividerColorAndHeight(int color, int height) {
        if (dividerView != null) {
            dividerView.setBackgroundColor(color);
            ViewGroup.LayoutParams lp = dividerView.getLayoutParams();
            // The height is in pixels, the unit LayoutParams uses.
            lp.height = height;
            dividerView.setLayoutParams(lp);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // With a non-null parent the layout is attached to it and the parent itself is returned,
        // so rootView is then parent.
        rootView = View.inflate(context, R.layout.thirdLayout, parent);
        return rootView;
    }

    @Override
    public void bindTabViews(List<View> clickableItems, List<View> tabItemViews) {

        this.clickableViews = clickableItems;
        this.tabItemViews = tabItemViews;

        container = (LinearLayout) rootView.findViewById(R.id.seventhId);
        for (View view : clickableViews) {
            // Zero width with weight 1 gives every tab an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            container.addView(view, lp);
        }
        dividerView = rootView.findViewById(R.id.sixthId);
    }

    @Override
    public void setOnTabClickListener(View.OnClickListener listener) {
        // Only views present in the bound list get the listener.
        for (View view : clickableViews) {
            view.setOnClickListener(listener);
        }
    }
}
