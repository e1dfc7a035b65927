package com.calverex.smart.plugin.tuniphoneclipboardmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
