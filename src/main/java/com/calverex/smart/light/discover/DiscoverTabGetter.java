/*
 * A tab widget for the discover tab: it supplies the tab's fragment, builds its indicator and
 * refreshes the fragment when the tab is entered. The fragment is created lazily once and then
 * reused. That happens only while the is_light_discover_support flag is true; the flag is read
 * from PackConfig, with the app's boolean resource as its default. Otherwise, or on any exception,
 * getFragment returns null.
 */
package com.calverex.smart.light.discover;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.smart.thingpackconfig.PackConfig;

public class DiscoverTabGetter extends BaseTabWidget {

    private DiscoverFragment fragment;

    @Override
    public Fragment getFragment() {
        try {
            boolean flag =
                    PackConfig.getBoolean("is_light_discover_support", MicroContext.getApplication().getResources().getBoolean(R.bool.is_light_discover_support));

            if (flag) {
                if (fragment == null) {
                    fragment = DiscoverFragment.newInstance();
                }
                return fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private int getResId(Context context, String defType, String resName) {
        try {
            // getIdentifier gives 0 for a missing resource, and an exception also ends in 0, so
            // callers test for a value above 0.
            return context.getResources().getIdentifier(resName, defType, context.getPackageName());
        } catch (Exception e){
            L.e("SceneLightUiTabGetter", "getResId error", e);
        }
        return 0;
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi iTabItemUi = ThingTabConfig.getInstance().createTabItem(context);
        iTabItemUi.setTitle(context.getResources().getString(R.string.thing_home_nav_discover));

        int drawableResId = getResId(context,"drawable", "light_discover_tab_normal");
        int drawableResIdSelect = getResId(context, "drawable", "light_discover_tab_selected");

        // Both custom drawables must exist. If either is missing, the built-in discover icons are
        // used and a colour filter is applied at the tab config's icon size.
        if (drawableResId > 0 && drawableResIdSelect > 0) {
            iTabItemUi.setIconDrawable(drawableResId, drawableResIdSelect);
        } else {
            iTabItemUi.setIconDrawable(R.drawable.discover_unselected,
                    R.drawable.discover_selected);
            iTabItemUi.setIconColorFilter(ThingTabConfig.getInstance().getIconWidth(), ThingTabConfig.getInstance().getIconHeight());
        }
        return iTabItemUi.getContentView();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The fragment is refreshed only if getFragment has already created it.
        if (fragment != null){
            fragment.refresh();
        }
    }
}
