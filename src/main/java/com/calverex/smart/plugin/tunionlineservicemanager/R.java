package com.calverex.smart.plugin.tunionlineservicemanager;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }
    }
}
