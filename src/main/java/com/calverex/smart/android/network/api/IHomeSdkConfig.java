/*
 * Looks up configuration values by key as a string, an integer or a boolean, each call taking a
 * caller-supplied default.
 */
package com.calverex.smart.android.network.api;

public interface IHomeSdkConfig {
    String valueString(String key, String defaultValue);

    int valueInteger(String key, int defaultValue);

    boolean valueBoolean(String key, boolean defaultValue);
}
