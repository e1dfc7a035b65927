package com.calverex.smart.plugin.tunilocalizationmanager;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }
    }
}
