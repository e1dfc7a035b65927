package com.calverex.smart.plugin.tuniforegroundvideomanager;

/**
 * R.java
 *
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
