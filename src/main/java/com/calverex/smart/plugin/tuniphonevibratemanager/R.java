package com.calverex.smart.plugin.tuniphonevibratemanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
