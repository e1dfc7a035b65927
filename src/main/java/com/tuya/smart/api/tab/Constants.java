/*
 * Holds the shared key string "tab" used for tab parameters.
 */
package com.tuya.smart.api.tab;

public class Constants {
    public static final String TAB_PARAM = "tab";
}
