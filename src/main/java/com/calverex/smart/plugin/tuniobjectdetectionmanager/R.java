package com.calverex.smart.plugin.tuniobjectdetectionmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
