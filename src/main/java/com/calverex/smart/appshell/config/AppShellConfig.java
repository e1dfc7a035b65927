/*
 * Builds the app shell's tabs from tab configs, given directly or read from an asset through
 * AppShellConfigLoader, with a preview module stored in secure preferences taking precedence. Each
 * config names a class that is loaded and instantiated as an ITabGetter, which supplies the tab's
 * indicator view and fragment, and createTabInfos keeps only configs whose getter yields a
 * fragment. initTabs then fills fragments, fragmentTabViews and tabGetters in step and writes each
 * kept config's index, so a clicked tab maps back to its fragment position. Configs that fail are
 * handed to skipTabConfig and logged.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.model.TabInfoBean;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.appshell.widget.TabItemView;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppShellConfig {

    public String defaultSelect;
    public List<TabInfoBean> tabInfos;

    public List<TabConfig> tabConfigs;
    public List<View> tabViews = new ArrayList<>();
    /**
     * fragments, fragmentTabViews and tabGetters are appended together in initTabs, so the same
     * index names the same tab in each, which AppShellPresenter relies on.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<View> fragmentTabViews = new ArrayList<>();
    public List<ITabGetter> tabGetters = new ArrayList<>();


    /**
     * configs must not be null, because createTabInfos iterates it.
     */
    public AppShellConfig(Context context, List<TabConfig> configs) {
        this.tabConfigs = configs;
        initTabs(context);
    }

    /**
     * ext is an asset path and also the loader's cache key.
     */
    public AppShellConfig(Context context, String ext) {
        TabModule tabModule = AppShellConfigLoader.loadTabModule(context, ext);
        // a preview tab module stored in preferences takes precedence over the asset
        TabModule module = loadTabModuleFromPrefs();
        if (module != null) {
            if (module.tabList != null) {
                tabModule = module;
            }
        }
        if (tabModule != null) {
            this.tabConfigs = tabModule.tabList;
            this.defaultSelect = tabModule.defaultSelect;
        } else {
            // With no module from either source, the shell is built with no tabs instead of
            // failing.
            this.tabConfigs = Collections.emptyList();
            this.defaultSelect = "";
        }
        initTabs(context);
    }

    private TabModule loadTabModuleFromPrefs() {
        // A stored string that cannot be parsed makes this return null, so the asset module is
        // used.
        String str = ThingSecurityPreferenceGlobalUtil.getString("iot_preview_tabmodule");
        TabModule tabModule;
        try {
            tabModule = JSON.parseObject(str, TabModule.class);
        } catch (Exception e) {
            LogUtil.error("AppShellConfig", "parse preview tab module failed", e);
            return null;
        }
        // Only a module with at least one tab is returned, so an empty preview list never hides
        // the asset tabs.
        if (tabModule != null) {
            List<TabConfig> tabList = tabModule.tabList;
            if (tabList != null) {
                if (!tabList.isEmpty()) {
                    return tabModule;
                }
            }
        }
        return null;
    }

    private void initTabs(Context context) {
        tabInfos = this.createTabInfos(context, this.tabConfigs);
        // With a single tab only its fragment is kept: no tab views or getters are added and its
        // index is not written, so the loop below is skipped.
        if (tabInfos.size() == 1) {
            LogUtil.warn("AppShellConfig", "single tab");
            if(tabInfos.get(0).fragment != null) {
                this.fragments.add(tabInfos.get(0).fragment);
            } else {
                LogUtil.error("AppShellConfig", "no tab for single config");
                throw new RuntimeException("invalid tab config");
            }
            return;
        }
        // count numbers only kept tabs, so for configs A, B without an indicator, and C, A gets
        // index 0 and C gets index 1, matching their positions in fragments.
        int count = 0;
        for (TabInfoBean infoBean : tabInfos) {
            if (infoBean.indicatorView == null) {
                LogUtil.warn("AppShellConfig", "no valid BaseTabView: " + infoBean.tabConfig.tabGetter);
                continue;
            }
            // A tab with neither a url to open nor a fragment to show is dropped.
            if (TextUtils.isEmpty(infoBean.tabConfig.url) && infoBean.fragment == null) {
                LogUtil.warn("AppShellConfig", "no valid url or fragment");
                continue;
            }
            this.tabViews.add(infoBean.indicatorView);
            if (infoBean.fragment != null) {
                this.fragments.add(infoBean.fragment);
                this.fragmentTabViews.add(infoBean.indicatorView);
                this.tabGetters.add(infoBean.tabGetter);
                infoBean.tabConfig.index = count++;
            }
        }
    }

    /**
     * Returns one bean per config whose getter produced a fragment; a bean may still lack an
     * indicator view, which initTabs filters out.
     */
    private List<TabInfoBean> createTabInfos(Context context, List<TabConfig> configs) {

        List<TabInfoBean> result = new ArrayList<>();
        for (TabConfig config : configs) {
            TabInfoBean bean = new TabInfoBean();
            bean.tabConfig = config;
            if (!TextUtils.isEmpty(config.tabGetter)) {
                try {
                    // The getter class is loaded by name through the app's class loader and needs
                    // a public no-argument constructor; any failure here or below jumps to the
                    // catch and skips the config.
                    bean.tabGetter = (ITabGetter) AppUtils.getClassLoader2().loadClass(config.tabGetter).newInstance();
                    bean.indicatorView = bean.tabGetter.getIndicatorView(context);
                    if (bean.tabGetter instanceof BaseTabWidget) {
                        ((BaseTabWidget) bean.tabGetter).setChangeListener(ThingTabConfig.getInstance().getTabChangeListener());
                    }
                    if (bean.indicatorView != null) {
                        // The config is stored on the view under a layout id used as the tag key,
                        // so the presenter can read it back from the clicked view.
                        bean.indicatorView.setTag(R.layout.multiPageLayout, config);
                        if (bean.indicatorView instanceof ITabItemUi) {
                            ITabItemUi itemUi = (ITabItemUi) bean.indicatorView;
                            // Tinting applies only when at least one tint flag is set; TabItemView
                            // receives the separate normal and selected flags, other ITabItemUi
                            // views only the icon size.
                            if (config.isNormalTint != null || config.isSelectTint != null) {
                                if (bean.indicatorView instanceof TabItemView) {
                                    ((TabItemView) bean.indicatorView).setIconColorFilter(ThingTabConfig.getInstance().getIconWidth(), ThingTabConfig.getInstance().getIconHeight(), config.isNormalTint, config.isSelectTint);
                                } else {
                                    itemUi.setIconColorFilter(ThingTabConfig.getInstance().getIconWidth(), ThingTabConfig.getInstance().getIconHeight());
                                }
                            }
                        }
                    } else {
                        // A missing indicator marks the config skipped, yet the bean is still kept
                        // below if the getter gives a fragment.
                        ThingTabConfig.getInstance().skipTabConfig(config);
                        LogUtil.debug("AppShellConfig", "parser tabGetter tabview is null: " + config.tabGetter);
                    }
                    Fragment fragment = bean.tabGetter.getFragment();
                    if (fragment != null) {
                        bean.fragment = fragment;
                        result.add(bean);
                    }
                    LogUtil.debug("AppShellConfig", "parser tabGetter finish: " + config.tabGetter);
                } catch (Exception ite) {
                    ThingTabConfig.getInstance().skipTabConfig(config);
                    LogUtil.error("AppShellConfig", "parser tab config failed : " + config.tabGetter, ite);
                    continue;
                }
            } else {
                ThingTabConfig.getInstance().skipTabConfig(config);
                LogUtil.error("AppShellConfig", "tabGetter is null: " + config.name);
            }
        }
        return result;
    }
}
