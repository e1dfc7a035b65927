package com.calverex.smart.plugin.tuniipcappversionmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
