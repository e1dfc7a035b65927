package com.calverex.smart.sharedevice.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The share picker's device pages (AddShareDevicesActivity): a pager over the room adapter, one
 * page a room.
 */
public class ShareDevListManager {
    private final ViewPager pager;

    public ShareDevListManager(Activity activity) {
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public View getView() {
        return pager;
    }

    /** The rooms changed: back to the first page (all rooms). */
    public void refresh() {
        pager.setCurrentItem(0, false);
    }

    public void destroy() {
        pager.setAdapter(null);
    }
}
