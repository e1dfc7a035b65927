/*
 * One snapshot of screen values, built anew by GZLConstantEnv.getDeviceInfo on each call. The
 * setters neither check nor convert, so callers must pass dp already rounded from device pixels.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

/**
 * The screen as a mini app sees it: sizes in dp (the mini app's px), the pixel ratio that turns
 * them into device pixels, the container's bar heights and the orientation.
 */
public class DeviceInfo {

    private String platform = "android";
    /**
     * Stays 1, with every size left 0, when GZLConstantEnv has no context. Otherwise it is the
     * display density; for example, 1080 px at density 3 gives a width of 360.
     */
    private float pixelRatio = 1f;
    /**
     * In landscape the width is the display's longer side and in portrait its shorter side,
     * whichever way the raw metrics report them.
     */
    private int screenWidth;
    private int screenHeight;
    private int navbarHeight;
    private int tabbarHeight;
    private int statusHeight;
    /**
     * Set from the orientation the caller asks for, even when there is no context to measure the
     * screen.
     */
    private String orientation = "portrait";

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public float getPixelRatio() {
        return pixelRatio;
    }

    public void setPixelRatio(float pixelRatio) {
        this.pixelRatio = pixelRatio;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getNavbarHeight() {
        return navbarHeight;
    }

    public void setNavbarHeight(int navbarHeight) {
        this.navbarHeight = navbarHeight;
    }

    public int getTabbarHeight() {
        return tabbarHeight;
    }

    public void setTabbarHeight(int tabbarHeight) {
        this.tabbarHeight = tabbarHeight;
    }

    public int getStatusHeight() {
        return statusHeight;
    }

    public void setStatusHeight(int statusHeight) {
        this.statusHeight = statusHeight;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
