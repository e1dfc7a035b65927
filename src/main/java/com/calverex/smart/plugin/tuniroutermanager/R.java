package com.calverex.smart.plugin.tuniroutermanager;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }
    }
}
