package com.calverex.smart.plugin.tunigyroscopemanager;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
    }
}
