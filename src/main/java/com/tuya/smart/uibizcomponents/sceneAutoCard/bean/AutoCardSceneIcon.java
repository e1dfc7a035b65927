/*
 * Holds what a scene auto card draws as its icon: an arrow flag, a main image and a status image,
 * each image given both as a URL and as a drawable resource id. It is a plain mutable holder with
 * no checks; each constructor fills a different subset of the fields, and every getter returns the
 * stored value unchanged.
 */
package com.tuya.smart.uibizcomponents.sceneAutoCard.bean;

public class AutoCardSceneIcon {

    /**
     * Set only by the one-argument constructor or setArrow; every other constructor leaves it
     * false.
     */
    private boolean isArrow;
    private String mainImageUrl;
    /**
     * Resource ids default to 0 when a constructor does not set them, so 0 means no resource was
     * given here.
     */
    private int mainImageDrawableRes;
    private String statusImageUrl;
    private int statusImageDrawableRes;
    /**
     * Set only by the five-argument constructor or its setter; the other constructors leave it
     * false even when a status image is stored.
     */
    private boolean showStatusIcon;

    public AutoCardSceneIcon() {
    }

    /**
     * Arrow-only icon: both image URLs stay null and both resource ids stay 0.
     */
    public AutoCardSceneIcon(boolean arrow) {
        isArrow = arrow;
    }

    /**
     * Main image only: the status URL stays null, its resource id 0 and showStatusIcon false.
     */
    public AutoCardSceneIcon(String mainImageUrl, int mainImageDrawableRes) {
        this.mainImageUrl = mainImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    /**
     * Fills both images and the status flag but leaves isArrow false.
     */
    public AutoCardSceneIcon(String mainImageUrl, int mainImageDrawableRes, String statusImageUrl, int statusImageDrawableRes, boolean showStatusIcon) {
        this.mainImageUrl = mainImageUrl;
        this.statusImageUrl = statusImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.statusImageDrawableRes = statusImageDrawableRes;
        this.showStatusIcon = showStatusIcon;
    }

    public int getMainImageDrawableRes() {
        return mainImageDrawableRes;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public int getStatusImageDrawableRes() {
        return statusImageDrawableRes;
    }

    public String getStatusImageUrl() {
        return statusImageUrl;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public boolean isShowStatusIcon() {
        return showStatusIcon;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setMainImageDrawableRes(int mainImageDrawableRes) {
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setShowStatusIcon(boolean showStatusIcon) {
        this.showStatusIcon = showStatusIcon;
    }

    public void setStatusImageDrawableRes(int statusImageDrawableRes) {
        this.statusImageDrawableRes = statusImageDrawableRes;
    }

    public void setStatusImageUrl(String statusImageUrl) {
        this.statusImageUrl = statusImageUrl;
    }
}
