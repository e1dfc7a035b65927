package com.calverex.smart.plugin.tuniaudiodetectmanager;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
    }
}
