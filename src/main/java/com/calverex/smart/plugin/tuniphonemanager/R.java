package com.calverex.smart.plugin.tuniphonemanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
