/*
 * Callback payload carrying a single required path string.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class StringCallbackClass {

    @NonNull
    public String path;
}
