package com.calverex.smart.plugin.tuniipcdoorbellmanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
