/*
 * Home tab of the tab bar. Each callback looks up the home-page view service by its class name
 * through MicroServiceManager and hands the work to it. createFragment and createIndicatorView
 * return the service's fragment and tab view, or null when no service is registered. On entering
 * the tab, a page event is reported before the service is notified. On leaving or replacing, the
 * base class runs first and then the service receives the fragment.
 */
package com.tuya.smart.homepage;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.home.service.R;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import com.calverex.smart.homepage.utils.StatUtil;
import com.calverex.smart.api.service.MicroServiceManager;

public class HomeTabGetter extends BaseTabWidget {
    @Override
    public Fragment createFragment() {
        // The service is fetched again on every call rather than cached in a field.
        AbsHomePageViewService service =
                (AbsHomePageViewService) MicroServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());
        if (service != null) {
            return service.getHomepageFragment();
        }
        return null;
    }


    @Override
    public View createIndicatorView(Context context) {
        AbsHomePageViewService service =
                (AbsHomePageViewService) MicroServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());
        if (service != null) {
            View view = service.getIndicatorView(context);
            // Gives the indicator a content description from resources, which accessibility and UI
            // tools can use to find the tab.
            view.setContentDescription(context.getString(R.string.auto_test_tab_home));
            return view;
        }
        return null;
    }


    @Override
    public void dispatchEnter() {
        super.dispatchEnter();
        // The event id is passed as an opaque string with an empty attribute map, and this happens
        // even when no service is registered.
        StatUtil.reportPageEvent("ty_i7tulbdxb7lgtlb6dl1uytri3vizend7", new HashMap<>());
        AbsHomePageViewService service =
                (AbsHomePageViewService) MicroServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());
        if (service != null) {
            service.onTabEnter(this.getFragment());
        }
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // super runs before the service is told, so the base class finishes its own handling
        // before the service updates its fragment.
        super.replaceFragment(fragment);
        AbsHomePageViewService service =
                (AbsHomePageViewService) MicroServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());

        if (service != null) {
            service.updateFragment(fragment);
        }
    }

    @Override
    public void dispatchLeave() {
        super.dispatchLeave();
        AbsHomePageViewService service =
                (AbsHomePageViewService) MicroServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());
        if (service != null) {
            service.onTabLeave(this.getFragment());
        }
    }
}
