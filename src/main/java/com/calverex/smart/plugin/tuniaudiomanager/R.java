package com.calverex.smart.plugin.tuniaudiomanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
