/*
 * Holds the text and image addresses for a photo-taking guide: one title plus a description, icon
 * URL and image URL for each of three positions (top, bottom-left, bottom-right). The fields are
 * public and also have plain getters and setters, so a caller can use either. Nothing is derived
 * or checked; each getter returns exactly what was last stored.
 */
package com.calverex.smart.take.photo.bean;

import androidx.annotation.NonNull;

public class TakePhotoGuide {
    @NonNull
    public String bottomLeftGuideDesc;
    @NonNull
    public String bottomLeftGuideIconUrl;
    @NonNull
    public String bottomLeftGuideImgUrl;
    @NonNull
    public String bottomRightGuideDesc;
    @NonNull
    public String bottomRightGuideIconUrl;
    @NonNull
    public String bottomRightGuideImgUrl;
    /**
     * The title is the only value without a position; the other nine come in desc, icon-URL and
     * image-URL triples per position.
     */
    @NonNull
    public String guideTitle;
    @NonNull
    public String topGuideDesc;
    @NonNull
    public String topGuideIconUrl;
    @NonNull
    public String topGuideImgUrl;

    /**
     * All getters return the stored field unchanged, so a null or empty value left in a field
     * comes back as is.
     */
    @NonNull
    public String getBottomLeftGuideDesc() {
        return bottomLeftGuideDesc;
    }

    @NonNull
    public String getBottomLeftGuideIconUrl() {
        return bottomLeftGuideIconUrl;
    }

    @NonNull
    public String getBottomLeftGuideImgUrl() {
        return bottomLeftGuideImgUrl;
    }

    @NonNull
    public String getBottomRightGuideDesc() {
        return bottomRightGuideDesc;
    }

    @NonNull
    public String getBottomRightGuideIconUrl() {
        return bottomRightGuideIconUrl;
    }

    @NonNull
    public String getBottomRightGuideImgUrl() {
        return bottomRightGuideImgUrl;
    }

    @NonNull
    public String getGuideTitle() {
        return guideTitle;
    }

    @NonNull
    public String getTopGuideDesc() {
        return topGuideDesc;
    }

    @NonNull
    public String getTopGuideIconUrl() {
        return topGuideIconUrl;
    }

    @NonNull
    public String getTopGuideImgUrl() {
        return topGuideImgUrl;
    }

    /**
     * Setters store the given reference with no validation, trimming or copying; writing the
     * public field directly has the same effect.
     */
    public void setBottomLeftGuideDesc(@NonNull String bottomLeftGuideDesc) {
        this.bottomLeftGuideDesc = bottomLeftGuideDesc;
    }

    public void setBottomLeftGuideIconUrl(@NonNull String bottomLeftGuideIconUrl) {
        this.bottomLeftGuideIconUrl = bottomLeftGuideIconUrl;
    }

    public void setBottomLeftGuideImgUrl(@NonNull String bottomLeftGuideImgUrl) {
        this.bottomLeftGuideImgUrl = bottomLeftGuideImgUrl;
    }

    public void setBottomRightGuideDesc(@NonNull String bottomRightGuideDesc) {
        this.bottomRightGuideDesc = bottomRightGuideDesc;
    }

    public void setBottomRightGuideIconUrl(@NonNull String bottomRightGuideIconUrl) {
        this.bottomRightGuideIconUrl = bottomRightGuideIconUrl;
    }

    public void setBottomRightGuideImgUrl(@NonNull String bottomRightGuideImgUrl) {
        this.bottomRightGuideImgUrl = bottomRightGuideImgUrl;
    }

    public void setGuideTitle(@NonNull String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public void setTopGuideDesc(@NonNull String topGuideDesc) {
        this.topGuideDesc = topGuideDesc;
    }

    public void setTopGuideIconUrl(@NonNull String topGuideIconUrl) {
        this.topGuideIconUrl = topGuideIconUrl;
    }

    public void setTopGuideImgUrl(@NonNull String topGuideImgUrl) {
        this.topGuideImgUrl = topGuideImgUrl;
    }
}
