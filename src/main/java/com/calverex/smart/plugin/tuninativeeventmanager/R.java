package com.calverex.smart.plugin.tuninativeeventmanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
