package com.calverex.smart.plugin.tunistoragemanager;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }
    }

}
