package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager tab row of the light screens: a PagerTab whose tabs are built again from the pager's
 * adapter when the pages change.
 */
public class LightPagerTab extends PagerTab {

    public LightPagerTab(Context context) {
        super(context);
    }

    public LightPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the tabs again from the pager's current adapter. */
    public void refreshTabs() {
        notifyDataSetChanged();
    }
}
