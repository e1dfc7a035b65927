/*
 * Carries toolbar settings: an enabled flag, a maximum item count and a menu click callback, all
 * read through getters. The constructor is private, so outside code cannot build an instance
 * directly.
 */
package com.calverex.smart.custom.toolbar;

/**
 * The configuration for ThingHomeToolbar
 */
public class ThingHomeToolbarConfig {

    private boolean enabled;
    private int maxItems;
    private ThingHomeToolbar.OnMenuClickCallback menuClickCallback;

    private ThingHomeToolbarConfig() {

    }

    public ThingHomeToolbar.OnMenuClickCallback getMenuClickCallback() {
        return menuClickCallback;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        public Builder() {

        }
    }
}
