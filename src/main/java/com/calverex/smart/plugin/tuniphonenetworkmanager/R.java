package com.calverex.smart.plugin.tuniphonenetworkmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
