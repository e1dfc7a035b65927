/*
 * Holds the process-wide tab bar settings behind one lazily created instance: title colours, icon
 * size, default title resource ids, per-tab drawables, and the providers that build the nav bar
 * and the tab items. Both providers fall back to default implementations on first use when none
 * was set, so the setters must run before the first getter to take effect. Tab icons come first
 * from configured id pairs and then from built-in drawable names looked up at runtime. The
 * tab-change listener handed out is the shared TabChangeManager, which passes events on to every
 * registered listener.
 */
package com.calverex.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.UiThread;
import androidx.core.util.Pair;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.DefaultNavBarProvider;
import com.calverex.smart.api.tab.DefaultTabItemProvider;
import com.calverex.smart.api.tab.INavBarProvider;
import com.calverex.smart.api.tab.ITabChangeListener;
import com.calverex.smart.api.tab.ITabItemProvider;
import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;

import java.util.Map;

public class ThingTabConfig {

    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * built object to another thread.
     */
    private static volatile ThingTabConfig instance;

    private ITabItemProvider tabItemProvider;

    /**
     * While this is null, getTabDrawable goes straight to the built-in name lookup.
     */
    private Map<String, Pair<Integer, Integer>> tabDrawableIds;

    private Map<String, Integer> defaultTitles;

    private boolean customized = false;

    /**
     * Both start at 0 until setColors runs, and they feed getTabColorStateList as well as the
     * title-colour getters.
     */
    private int normalColor;
    private int selectedColor;

    private int iconWidth;
    private int iconHeight;

    private String configFileName = "tab_config.json";

    private INavBarProvider navBarProvider;

    /**
     * One dispatcher serves for the object's whole lifetime, so listeners added here reach
     * whatever was given getTabChangeListener.
     */
    private final TabChangeManager changeManager = new TabChangeManager();

    private ThingTabConfig() {
    }

    public static ThingTabConfig getInstance() {
        if (null == instance) {
            synchronized (ThingTabConfig.class) {
                if (null == instance) {
                    instance = new ThingTabConfig();
                }
            }
        }
        return instance;
    }

    /**
     * getIdentifier returns 0 for a name it cannot find, and any exception is logged and also
     * mapped to 0, so callers treat 0 as missing.
     */
    private int getResId(Context context, String drawable, String iconName) {
        try {
            return context.getResources().getIdentifier(iconName, drawable, context.getPackageName());
        } catch (Exception e) {
            LogUtil.error("ThingTabConfig", "getResId error", e);
            return 0;
        }
    }

    public void setTabItemProvider(ITabItemProvider tabItemProvider) {
        this.tabItemProvider = tabItemProvider;
    }

    /**
     * Creates the default provider on the first call and keeps it, so every later call returns the
     * same provider.
     */
    public INavBarProvider getNavBarProvider() {
        if (navBarProvider == null) {
            navBarProvider = new DefaultNavBarProvider();
        }
        return navBarProvider;
    }

    @UiThread
    public INavBar getNavBar() {
        return getNavBarProvider().createNavBar();
    }

    public void addTabChangeListener(ITabChangeListener listener) {
        changeManager.addListener(listener);
    }

    public ITabChangeListener getTabChangeListener() {
        return changeManager;
    }

    public void removeTabChangeListener(ITabChangeListener listener) {
        changeManager.removeListener(listener);
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public ITabItemProvider getTabItemProvider() {
        // As with the nav bar provider, a DefaultTabItemProvider is created here only if
        // setTabItemProvider has not supplied one; a later setter call replaces it.
        if (tabItemProvider == null) {
            tabItemProvider = new DefaultTabItemProvider();
        }
        return tabItemProvider;
    }

    public void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    /** The tab titles' colour when not selected, as {@link #setColors} set it. */
    public int getNormalTitleColor() {
        return normalColor;
    }

    /** The tab titles' colour when selected, as {@link #setColors} set it. */
    public int getSelectedTitleColor() {
        return selectedColor;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setDefaultTitles(Map<String, Integer> defaultTitles) {
        this.defaultTitles = defaultTitles;
    }

    public Drawable getTabDrawable(Context context, String tabName) {
        // A configured pair takes precedence over the built-in resource names
        if (tabDrawableIds != null) {
            // The pair's second id is passed where the fallback below passes the normal id, and
            // its first id where that passes the selected id; a pair with either element null is
            // ignored.
            Pair<Integer, Integer> pair = tabDrawableIds.get(tabName);
            if (pair != null && pair.first != null && pair.second != null) {
                return TabUtils.createSelectorDrawable(context, pair.second, pair.first);
            }
        }

        int normal = 0;
        int selected = 0;
        // Only the seven names below have built-in drawables; for example "mall" looks up
        // tabconfig_thing_nav_mall_normal and tabconfig_thing_nav_mall_selected, while any other
        // name leaves both ids at 0.
        switch (tabName) {
            case "home":
                normal = getResId(context, "drawable", "tabconfig_thing_nav_home_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_nav_home_selected");
                break;
            case "mall":
                normal = getResId(context, "drawable", "tabconfig_thing_nav_mall_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_nav_mall_selected");
                break;
            case "profile":
                normal = getResId(context, "drawable", "tabconfig_thing_nav_profile_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_nav_profile_selected");
                break;
            case "scene":
                normal = getResId(context, "drawable", "tabconfig_thing_nav_scene_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_nav_scene_selected");
                break;
            case "rna":
                normal = getResId(context, "drawable", "tabconfig_thing_rna_tab_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_rna_tab_selected");
                break;
            case "rnb":
                normal = getResId(context, "drawable", "tabconfig_thing_rnb_tab_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_rnb_tab_selected");
                break;
            case "rnc":
                normal = getResId(context, "drawable", "tabconfig_thing_rnc_tab_normal");
                selected = getResId(context, "drawable", "tabconfig_thing_rnc_tab_selected");
                break;
            default:
                break;
        }

        // A selector needs both states, so one missing resource makes the whole lookup return null
        // rather than a half-built drawable.
        if (normal == 0 || selected == 0) {
            LogUtil.debug("TabConfig", "no cuntom drawable found: " + tabName);
            return null;
        }
        return TabUtils.createSelectorDrawable(context, normal, selected);
    }

    public String getDefaultTitle(Context context, String tabName) {
        // A missing map or a missing key yields an empty string instead of an exception, so the
        // caller gets a blank title.
        if (defaultTitles == null || defaultTitles.get(tabName) == null) {
            LogUtil.warn("TabConfig", "no default title found: " + tabName);
            return "";
        }
        return context.getString(defaultTitles.get(tabName));
    }

    public ColorStateList getTabColorStateList(Context context) {
        // A negative attribute means the state must be absent, so a selected view fails the first
        // row and matches the second, taking selectedColor; rows are checked in order.
        int[][] status = new int[2][1];
        status[0][0] = -android.R.attr.state_selected;
        status[1][0] = android.R.attr.state_selected;

        return new ColorStateList(status, new int[]{normalColor, selectedColor});
    }

    public boolean isCustomized() {
        return customized;
    }

    public ITabItemUi createTabItem(Context context) {
        return getTabItemProvider().makeItem(context);
    }

    public void skipTabConfig(TabConfig tc) {
        getTabItemProvider().skipConfig(tc);
    }
}
