package com.calverex.smart.plugin.tunipetsdetectionmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

    }
}
