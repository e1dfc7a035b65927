package com.calverex.smart.plugin.tuniopenextapimanager;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }
    }
}
