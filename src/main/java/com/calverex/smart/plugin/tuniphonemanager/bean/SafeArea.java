package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

/**
 * The screen's safe area in dp: below the status bar and above the navigation bar.
 */
public class SafeArea {
    @NonNull
    public Integer left;
    @NonNull
    public Integer right;
    @NonNull
    public Integer top;
    @NonNull
    public Integer bottom;
    @NonNull
    public Integer width;
    @NonNull
    public Integer height;
}
