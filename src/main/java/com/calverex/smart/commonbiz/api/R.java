package com.calverex.smart.commonbiz.api;

/**
 * Wrapper class for the base resources.
 *
 */
public final class R {
    private R() {
    }

    /**
     * String resources.
     */
    public static final class string {
        private string() {
        }
    }
}
