package com.calverex.smart.plugin.tunilocationmanager;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }
    }
}
