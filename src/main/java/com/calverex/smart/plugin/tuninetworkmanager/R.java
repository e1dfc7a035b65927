package com.calverex.smart.plugin.tuninetworkmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
