/*
 * Holds what a scene auto card needs to draw one icon: a main image as a URL and/or drawable
 * resource, an optional status image with a flag to show it, tap-to-run styling and an arrow flag.
 * Each constructor fills one group of fields and leaves the rest at Java defaults (null, 0 or
 * false). The setters can then combine groups freely. Nothing is validated, so callers decide
 * which of the URL or resource wins when both are set.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import androidx.annotation.DrawableRes;

public class AutoCardSceneIcon {

    private String mainImageUrl;
    /**
     * Stays 0 when neither a constructor nor the setter gives it a value.
     */
    @DrawableRes
    private int mainImageDrawableRes;

    private boolean isTapToRun;

    /**
     * Kept as the raw color string. It is not parsed here.
     */
    private String tapToRunBackgroundColor;
    private String tapToRunIconUrl;

    private String statusImageUrl;
    @DrawableRes
    private int statusImageDrawableRes;
    /**
     * Defaults to false, so a status image is carried but not flagged for display unless the
     * five-argument constructor or the setter turns it on.
     */
    private boolean showStatusIcon;

    private boolean isArrow;

    public AutoCardSceneIcon() {
    }

    @DrawableRes
    public int getMainImageDrawableRes() {
        return mainImageDrawableRes;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    @DrawableRes
    public int getStatusImageDrawableRes() {
        return statusImageDrawableRes;
    }

    public String getStatusImageUrl() {
        return statusImageUrl;
    }

    public String getTapToRunBackgroundColor() {
        return tapToRunBackgroundColor;
    }

    public String getTapToRunIconUrl() {
        return tapToRunIconUrl;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public boolean isShowStatusIcon() {
        return showStatusIcon;
    }

    public boolean isTapToRun() {
        return isTapToRun;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setMainImageDrawableRes(@DrawableRes int mainImageDrawableRes) {
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setShowStatusIcon(boolean showStatusIcon) {
        this.showStatusIcon = showStatusIcon;
    }

    public void setStatusImageDrawableRes(@DrawableRes int statusImageDrawableRes) {
        this.statusImageDrawableRes = statusImageDrawableRes;
    }

    public void setStatusImageUrl(String statusImageUrl) {
        this.statusImageUrl = statusImageUrl;
    }

    public void setTapToRun(boolean tapToRun) {
        isTapToRun = tapToRun;
    }

    public void setTapToRunBackgroundColor(String tapToRunBackgroundColor) {
        this.tapToRunBackgroundColor = tapToRunBackgroundColor;
    }

    public void setTapToRunIconUrl(String tapToRunIconUrl) {
        this.tapToRunIconUrl = tapToRunIconUrl;
    }

    /**
     * Sets only the arrow flag. Every image field stays null or 0 and the tap-to-run flag stays
     * false.
     */
    public AutoCardSceneIcon(boolean isArrow) {
        this.isArrow = isArrow;
    }

    /**
     * Main image only. The status and tap-to-run fields keep their defaults, so showStatusIcon is
     * false.
     */
    public AutoCardSceneIcon(String mainImageUrl,
                             @DrawableRes int mainImageDrawableRes) {
        this.mainImageUrl = mainImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    /**
     * Sets the main and status images together with the flag that controls the status image. The
     * tap-to-run fields stay unset.
     */
    public AutoCardSceneIcon(String mainImageUrl,
                             @DrawableRes int mainImageDrawableRes,
                             String statusImageUrl,
                             @DrawableRes int statusImageDrawableRes,
                             boolean showStatusIcon) {
        this.mainImageUrl = mainImageUrl;
        this.statusImageUrl = statusImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.statusImageDrawableRes = statusImageDrawableRes;
        this.showStatusIcon = showStatusIcon;
    }

    /**
     * The tap-to-run variant takes the main image only as a drawable resource. mainImageUrl and
     * the status fields stay null or 0.
     */
    public AutoCardSceneIcon(@DrawableRes int mainImageDrawableRes,
                             boolean isTapToRun,
                             String tapToRunBackgroundColor,
                             String tapToRunIconUrl) {
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.isTapToRun = isTapToRun;
        this.tapToRunBackgroundColor = tapToRunBackgroundColor;
        this.tapToRunIconUrl = tapToRunIconUrl;
    }
}
