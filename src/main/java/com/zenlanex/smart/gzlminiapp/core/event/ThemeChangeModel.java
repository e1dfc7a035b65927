package com.zenlanex.smart.gzlminiapp.core.event;

/** The theme the app changed to: dark or light. */
public class ThemeChangeModel {
    private final boolean dark;

    public ThemeChangeModel(boolean dark) {
        this.dark = dark;
    }

    public boolean isDark() {
        return dark;
    }
}
