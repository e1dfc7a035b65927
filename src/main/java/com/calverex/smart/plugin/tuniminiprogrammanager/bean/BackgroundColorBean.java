/*
 * Holds one required color string.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class BackgroundColorBean {
    @NonNull
    public String color;
}
