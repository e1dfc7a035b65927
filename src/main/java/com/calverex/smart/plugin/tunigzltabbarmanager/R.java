package com.calverex.smart.plugin.tunigzltabbarmanager;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
    }
}
