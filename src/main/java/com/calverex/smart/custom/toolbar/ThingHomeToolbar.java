/*
 * Keeps a single ThingHomeToolbar, reached through getInstance, that exposes a toolbar
 * configuration and stores a menu click processor set by callers.
 */
package com.calverex.smart.custom.toolbar;

import android.view.MenuItem;

public class ThingHomeToolbar {

    private ThingHomeToolbarConfig config;
    private IMenuClickProcessor menuClickProcessor;

    /**
     * The JVM initialises this holder class on the first getInstance call, and class
     * initialisation runs once, so exactly one instance is ever created.
     */
    private static class InstanceHolder {
        private static final ThingHomeToolbar instance = new ThingHomeToolbar();

    }

    public static ThingHomeToolbar getInstance() {
        return ThingHomeToolbar.InstanceHolder.instance;
    }

    public ThingHomeToolbarConfig getConfig() {
        return config;
    }

    public interface OnMenuClickCallback {
        void onMenuItemClick(MenuItem menuItem);
    }

    public interface IMenuClickProcessor {
    }

    private ThingHomeToolbar() {

    }

    public void setMenuClickProcessor(IMenuClickProcessor menuClickProcessor) {
        this.menuClickProcessor = menuClickProcessor;
    }



}
