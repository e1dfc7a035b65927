package com.calverex.smart.plugin.tuniipccameramanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
