/*
 * Supplies a fixed version string for the mini app.
 */
package com.calverex.smart.miniapp;

public class MiniAppVersion {
    /**
     * minapp version
     */
    public static String getVersion() {
        return "3.40.11";
    }
}
