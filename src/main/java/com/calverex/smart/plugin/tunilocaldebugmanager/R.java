package com.calverex.smart.plugin.tunilocaldebugmanager;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }
    }
}
