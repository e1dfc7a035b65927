package com.calverex.smart.plugin.tuningmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
