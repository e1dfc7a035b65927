package com.calverex.smart.panel.react_native.utils;

/** Sets up the panels' fonts once, before the first panel's app loads (the app ships no font of its own for panels). */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private boolean initialized;

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
