package com.calverex.smart.plugin.tunidlcameramanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
