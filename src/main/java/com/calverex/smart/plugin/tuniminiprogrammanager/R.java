package com.calverex.smart.plugin.tuniminiprogrammanager;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
