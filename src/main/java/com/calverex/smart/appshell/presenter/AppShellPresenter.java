/*
 * Sits between the shell view and an AppShellConfig, exposing the config's lists, routing tab
 * clicks and tracking the current fragment tab. A click is first offered to the tab's
 * BaseTabWidget, then either selects the fragment tab by the index stored in its config or opens
 * the tab's url through UrlRouter. selectTab asks the view to show a tab, and switchTab sends
 * leave and enter callbacks to the old and new tab getters. Indexes are positions in the config's
 * fragments, fragmentTabViews and tabGetters lists, which are filled in step.
 */
package com.calverex.smart.appshell.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabChangeListener;
import com.calverex.smart.api.tab.ITabChangeListenerEx;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.model.TabInfoBean;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.List;

public class AppShellPresenter {

    private final IAppShellView view;

    private AppShellConfig config;

    /**
     * Stays -1 until selectTab first runs; switchTab reads the previous tab's getter at this
     * index, so selectTab must come first.
     */
    private int currentIndex = -1;

    public AppShellPresenter(IAppShellView shellView, AppShellConfig config) {
        this.view = shellView;
        this.config = config;
        // Hands each initial fragment to its BaseTabWidget getter so widget and fragment start
        // paired.
        for (int i = 0; i < this.config.fragments.size(); i++) {
            updateFragment(i, this.config.fragments.get(i));
        }
    }

    public List<View> getFragmentTabViews() {
        return config.fragmentTabViews;
    }

    public List<Fragment> getFragments() {
        return config.fragments;
    }

    public List<View> getTabViews() {
        return config.tabViews;
    }

    public void switchTab(int index) {
        String onEnterTabName = "";
        String onLeaveTabName = "";
        // Switching to the current tab sends no callbacks.
        if (currentIndex == index) {
            return;
        }
        // An extended listener gets the tab name read back from the config tagged on the tab view,
        // or an empty name when there is no tag; the same holds for the entering tab below.
        ITabGetter tabGetter = config.tabGetters.get(currentIndex);
        if (tabGetter instanceof ITabChangeListenerEx) {
            View view = config.fragmentTabViews.get(currentIndex);
            TabConfig tabConfig = (TabConfig) view.getTag(R.layout.multiPageLayout);
            if (tabConfig != null) {
                onLeaveTabName = tabConfig.name;
            }
            ((ITabChangeListenerEx) tabGetter).onLeaveEx(onLeaveTabName);
        } else if (tabGetter instanceof ITabChangeListener) {
            ((ITabChangeListener) tabGetter).onLeave();
        }

        ITabGetter newTabGetter = config.tabGetters.get(index);
        if (newTabGetter instanceof ITabChangeListenerEx) {
            View view = config.fragmentTabViews.get(index);
            TabConfig tabConfig = (TabConfig) view.getTag(R.layout.multiPageLayout);
            if (tabConfig != null) {
                onEnterTabName = tabConfig.name;
            }
            ((ITabChangeListenerEx) newTabGetter).onEnterEx(onEnterTabName);
        } else if (newTabGetter instanceof ITabChangeListener) {
            ((ITabChangeListener) newTabGetter).onEnter();
        }
        // Recorded only after both callbacks, so the next switch sends leave to this tab.
        currentIndex = index;
    }

    public void onTabClick2(Activity activity, View view, boolean needAnimation) {

        boolean intercept = false;
        // Only the first bean whose indicator is the clicked view is asked, and a true result from
        // its onTabClick stops all further handling.
        for (final TabInfoBean info : config.tabInfos) {
            if (info.indicatorView == view && info.tabGetter instanceof BaseTabWidget) {
                intercept = ((BaseTabWidget) info.tabGetter).onTabClick(view);
                break;
            }
        }
        if (intercept) {
            LogUtil.debug("AppShellPresenter", "onTabClick intercept");
            return;
        }

        // The tag set in createTabInfos holds the config, whose index gives the fragment position
        // to select.
        Object tag = view.getTag(R.layout.multiPageLayout);
        if (tag instanceof TabConfig) {
            TabConfig tabConfig = (TabConfig) tag;
            // tabs without a url show a fragment, the others open their url
            if (TextUtils.isEmpty(tabConfig.url)) {
                selectTab(tabConfig.index, needAnimation);
            } else {
                UrlRouter.open(activity, tabConfig.url);
            }
        } else {
            LogUtil.error("AppShellPresenter", "tab click, unknown error");
        }
    }

    public void selectTab(int index, boolean needAnimation) {
        int validIndex = index;
        // An out-of-range index falls back to the first fragment tab, e.g. 5 with three fragment
        // tabs selects 0.
        if (validIndex < 0 || validIndex >= config.fragmentTabViews.size()) {
            validIndex = 0;
        }
        // Only the first selection sets currentIndex here; after that only switchTab changes it.
        if (currentIndex < 0) {
            currentIndex = validIndex;
        }
        view.selectTab(validIndex, needAnimation);
    }

    public void updateFragment(int index, Fragment fragment) {
        // Indexes outside tabGetters, and getters that are not BaseTabWidget, are ignored.
        if (index >= 0 && index < config.tabGetters.size()) {
            ITabGetter tabGetter = config.tabGetters.get(index);
            if (tabGetter instanceof BaseTabWidget) {
                ((BaseTabWidget)tabGetter).updateCurrentFragment(fragment);
            }
        }
    }
}
