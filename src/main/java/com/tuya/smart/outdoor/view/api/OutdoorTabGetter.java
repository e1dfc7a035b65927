/*
 * Tab widget that hands all of its work to the AbsOutdoorPageViewService registered with the
 * micro-service manager under that class name, and looks it up again on every call. The fragment
 * and the indicator view come from that service. Tab show and hide events go to the base class
 * first and then to the service's page hooks. When no service is registered, the fragment and view
 * are null and the events reach only the base class.
 */
package com.tuya.smart.outdoor.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringResources;

public class OutdoorTabGetter extends BaseTabWidget implements ITabGetter {
    @Override
    public Fragment getTabFragment() {
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) MicroServiceManager.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        return service != null ? service.createPageFragment() : null;
    }

    @Override
    public View createContentView(Context context) {
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) MicroServiceManager.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            View view = service.getIndicatorView(context);
            // getIndicatorView must return a non-null view, or setting the content description
            // throws a NullPointerException.
            view.setContentDescription(context.getResources().getString(StringResources.auto_test_tab_outdoor));
            return view;
        }
        return null;
    }

    @Override
    public void onTabShow() {
        super.onTabShow();
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) MicroServiceManager.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            service.onPageShow();
        }
    }

    @Override
    public void onTabHide() {
        super.onTabHide();
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) MicroServiceManager.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            service.onPageHide();
        }
    }

}
