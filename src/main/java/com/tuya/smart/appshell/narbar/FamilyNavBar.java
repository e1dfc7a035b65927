/*
 * Horizontal bottom tab bar that lays out tab views and tracks which fragment tab is selected.
 * Call init first, once the bar's children are inflated: it finds the tab container and divider,
 * adds every tab view, and stores both lists. Every later method reads those stored lists or
 * views. The all-tabs list receives click listeners. The fragment-tabs list is indexed by tab id
 * for selection state, so the two lists can differ in size.
 */
package com.tuya.smart.appshell.narbar;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.appshell.R;

import java.util.List;

public class FamilyNavBar extends LinearLayout implements INavBar {
    private static final String TAG = "FamilyNavBar";
    private List<View> mAllTabViews;
    private List<View> mFragmentTabViews;
    private ViewGroup tabLayout;
    private View divider;

    public FamilyNavBar(Context context) {
        super(context);
    }

    public FamilyNavBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyNavBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FamilyNavBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(List<View> allTabViews, List<View> fragmentTabViews) {
        this.mAllTabViews = allTabViews;
        this.mFragmentTabViews = fragmentTabViews;
        // The container is cast to LinearLayout because the weighted LayoutParams built below only
        // apply inside a LinearLayout.
        tabLayout = (LinearLayout) findViewById(R.id.tab_widget);
        for (View view : mAllTabViews) {
            // Width 0 with weight 1 splits the row evenly among the tabs. For example, four tabs
            // in a 1080 px row get 270 px each.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            // 设置权重
            layoutParams.weight = 1;
            tabLayout.addView(view, layoutParams);
        }
        divider = findViewById(R.id.tab_divider);
    }

    @Override
    public void setDivider(int colot, int height) {
        if (divider != null) {
            divider.setBackgroundColor(colot);
            // The divider keeps its existing layout params and only its height is changed. The
            // divider is found in init, so calling this before init does nothing.
            ViewGroup.LayoutParams lp = divider.getLayoutParams();
            lp.height = height;
            divider.setLayoutParams(lp);
        }
    }

    @Override
    public void setTabBackgroundColor(int color) {
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setNavOnClickListener(View.OnClickListener onClickListener) {
        // This reads the list stored by init, so it must run after init.
        for (View view : mAllTabViews) {
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onItem(int tabId, boolean needAnim) {
        // tabId is an index into the fragment-tab list, not into the all-tabs list; an id outside
        // that list throws IndexOutOfBoundsException.
        mFragmentTabViews.get(tabId).setSelected(true);
    }

    @Override
    public void offItem(int tabId) {
        mFragmentTabViews.get(tabId).setSelected(false);
    }

    @Override
    public void setVisibilityOfRedDot(int tabId, boolean doHide) {

    }

    @Override
    public View getView() {
        // Returns the bar itself, so callers holding only the interface can attach it to a layout.
        return this;
    }

}
