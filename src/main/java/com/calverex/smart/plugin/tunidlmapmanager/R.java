package com.calverex.smart.plugin.tunidlmapmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
