package com.calverex.smart.plugin.tuniminipagerefreshmanager;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
