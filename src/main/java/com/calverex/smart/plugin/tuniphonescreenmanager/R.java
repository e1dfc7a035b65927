package com.calverex.smart.plugin.tuniphonescreenmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
