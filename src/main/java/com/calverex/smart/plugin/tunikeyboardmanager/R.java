package com.calverex.smart.plugin.tunikeyboardmanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
