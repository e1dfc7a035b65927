/*
 * Base class for the shell page shown in an activity container. The `create` factory reads an
 * `AppShellConfig` from the given file. It returns a multi-tab page when the config has more than
 * one tab view, otherwise a single page. The lifecycle and navigation hooks here do nothing by
 * default, and the fragment getters return null, so subclasses override only what they need.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

public abstract class AppShellPage {

    protected final FragmentActivity activity;

    protected int containerId;

    protected AppShellConfig config;

    protected AppShellPage(FragmentActivity activity, AppShellConfig config, int containerId) {
        this.activity = activity;
        this.config = config;
        this.containerId = containerId;
    }

    public static AppShellPage createForActivity(FragmentActivity activity, int containerId) {
        // Uses the fixed config file name `tab_config.json`.
        return create(activity, "tab_config.json", containerId);
    }

    /**
     * Static and only ever set to false by `create`, so once cleared it stays false for later
     * pages too.
     */
    private static boolean hasTabs = true;

    public static AppShellPage create(FragmentActivity activity, String file, int containerId) {
        AppShellConfig config = new AppShellConfig(activity, file);
        if (config.tabConfigs == null || config.tabConfigs.size() < 1) {
            hasTabs = false;
        }
        // The page type depends on the tab views, not the tab configs. For example, three tab
        // views give a multi page, while one or zero give a single page.
        int count = config.tabViews.size();
        if (count > 1) {
            return new AppShellMultiPage(activity, config, containerId);
        }
        return new AppShellSinglePage(activity, config, containerId);
    }

    public List<TabConfig> getTabConfigs() {
        return config.tabConfigs;
    }

    public Fragment getCurrentFragment() {
        return null;
    }

    public String getCurrentTab() {
        // The intent's `tab` extra wins; when it is missing or empty, the config's default
        // selection is used.
        String tab = activity.getIntent() != null ? activity.getIntent().getStringExtra("tab") : null;
        if (TextUtils.isEmpty(tab)) {
            tab = config.defaultSelect;
        }
        return tab;
    }

    public List<Fragment> getFragments() {
        return null;
    }

    public void onPageNewIntent(Intent intent) {

    }

    public void onPageRestart() {

    }

    public void onPageResume() {

    }

    public void onPagePause() {

    }

    public void onPageStop() {

    }

    public void onPageDestroy() {

    }

    public void onNavScrolled(int position, int positionOffset) {

    }

    public void onNavSelected(int position) {

    }

    public void setOffscreenLimit(int limit) {

    }

    public void setSmoothSwitch(boolean smooth) {

    }

}
