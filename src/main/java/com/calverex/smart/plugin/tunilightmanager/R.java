package com.calverex.smart.plugin.tunilightmanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
