/*
 * Holds the window's width, height, density and status bar height, all marked as pixel values, as
 * plain fields that default to 0 until set. TUNIContext creates an empty one on first request.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Px;

/**
 * window信息
 */
public class TUNIWindowEnv {
    @Px
    private int width;
    @Px
    private int height;
    @Px
    private int density;
    @Px
    private int statusBarHeight;

    @Px
    public int getWidth() {
        return width;
    }

    @Px
    public int getHeight() {
        return height;
    }

    @Px
    public int getDensity() {
        return density;
    }

    public void setWidth(@Px int width) {
        this.width = width;
    }

    public void setHeight(@Px int height) {
        this.height = height;
    }

    public void setDensity(@Px int density) {
        this.density = density;
    }

    @Px
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(@Px int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
