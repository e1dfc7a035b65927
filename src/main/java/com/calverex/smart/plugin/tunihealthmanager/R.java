package com.calverex.smart.plugin.tunihealthmanager;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
    }
}
