package com.calverex.smart.plugin.tuniotamanager;

/**
 * Custom resource Id map
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
