package com.calverex.smart.plugin.tunip2pfilemanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
