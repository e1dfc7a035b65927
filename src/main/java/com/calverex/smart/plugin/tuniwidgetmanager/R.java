package com.calverex.smart.plugin.tuniwidgetmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
