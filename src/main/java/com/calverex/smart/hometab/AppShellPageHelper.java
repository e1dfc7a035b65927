/*
 * Builds the app shell page from tab configuration. The configuration comes either from a named
 * JSON config, by default "tab_config.json", or from an explicit tab list with a default
 * selection. Both factories pick a multi-page shell when the config has more than one tab view and
 * a single-page shell otherwise. They record in a static flag when a config has no tab configs. A
 * separate check reports whether a page contains any of five mini-app tab names.
 */
package com.calverex.smart.hometab;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.activity.AppShellPage;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class AppShellPageHelper {
    /**
     * Shared by both factories, which only ever set it to false when a config has no tab configs;
     * no shown code sets it back to true.
     */
    private static boolean hasTabs = true;

    public static AppShellPage createAppShellPage(FragmentActivity fragmentActivity, int containerId) {
        return createAppShellPageWithConfig(fragmentActivity, "tab_config.json", containerId);
    }

    public static AppShellPage createAppShellPageWithConfig(FragmentActivity fragmentActivity, String configName, int containerId) {
        AppShellConfig appShellConfig = new AppShellConfig(fragmentActivity, configName);
        List<TabConfig> tabConfigs = appShellConfig.tabConfigs;
        // A null list and an empty list both count as having no tabs.
        if (tabConfigs == null || tabConfigs.size() < 1) {
            hasTabs = false;
        }
        // The page type follows tabViews, not tabConfigs: two tab views give a multi page, and one
        // or zero give a single page.
        if (appShellConfig.tabViews.size() > 1) {
            return new AppShellMultiPageEx(fragmentActivity, appShellConfig, containerId);
        }
        return new AppShellSinglePageEx(fragmentActivity, appShellConfig, containerId);
    }

    public static AppShellPage createAppShellPageWithTabs(FragmentActivity fragmentActivity, List<TabConfig> tabs, String defaultSelect, int containerId) {
        AppShellConfig appShellConfig = new AppShellConfig(fragmentActivity, tabs);
        // The tab-list constructor takes no default tab, so it is set afterwards.
        appShellConfig.defaultSelect = defaultSelect;
        List<TabConfig> tabConfigs = appShellConfig.tabConfigs;
        if (tabConfigs == null || tabConfigs.size() < 1) {
            hasTabs = false;
        }
        // Same rule as the config-file factory: more than one tab view selects the multi page.
        if (appShellConfig.tabViews.size() > 1) {
            return new AppShellMultiPageEx(fragmentActivity, appShellConfig, containerId);
        }
        return new AppShellSinglePageEx(fragmentActivity, appShellConfig, containerId);
    }

    public static boolean hasMiniAppTab(AppShellPage appShellPage) {
        if (appShellPage == null) {
            return false;
        }
        List<TabConfig> tabConfigs = appShellPage.getTabConfigs();
        // A null or empty tab list means no mini-app tab.
        if (tabConfigs != null && !tabConfigs.isEmpty()) {
            Iterator<TabConfig> it = tabConfigs.iterator();
            while (it.hasNext()) {
                TabConfig tabConfig = it.next();
                // Null entries are skipped rather than ending the search.
                if (tabConfig != null && isMiniAppTab(tabConfig.name)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private static boolean isMiniAppTab(String name) {
        // This is an exact, case-sensitive match against five names, using a new list built on
        // each call.
        return CollectionsKt.listOf("miniappa", "miniappb", "miniappc", "miniappd", "miniappe").contains(name);
    }
}
