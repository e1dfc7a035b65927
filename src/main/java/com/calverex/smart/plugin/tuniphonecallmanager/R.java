package com.calverex.smart.plugin.tuniphonecallmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
