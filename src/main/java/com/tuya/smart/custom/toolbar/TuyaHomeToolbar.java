/*
 * Holds one shared toolbar instance, reached through getInstance and created when InstanceHolder
 * is first used. That instance stores a menu click processor set by callers and exposes a
 * ToolbarView through a getter. Both fields are public, so they can also be written directly.
 */
package com.tuya.smart.custom.toolbar;

import unnamed.ToolbarView;

public class TuyaHomeToolbar {

    public IMenuClickProcessor menuClickProcessor;

    public ToolbarView toolbarView;

    /**
     * The JVM initializes this holder class once, so INSTANCE is built once and shared by every
     * caller.
     */
    public static class InstanceHolder {
        public static final TuyaHomeToolbar INSTANCE = new TuyaHomeToolbar();

        public static TuyaHomeToolbar getInstance() {
            return INSTANCE;
        }
    }

    public static TuyaHomeToolbar getInstance() {
        return InstanceHolder.getInstance();
    }

    public interface IMenuClickProcessor {
    }

    public interface OnMenuClickCallback {
    }

    public ToolbarView getToolbarView() {
        return toolbarView;
    }

    public void setMenuClickProcessor(IMenuClickProcessor menuClickProcessor) {
        this.menuClickProcessor = menuClickProcessor;
    }
}
