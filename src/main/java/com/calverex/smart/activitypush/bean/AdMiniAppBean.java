/*
 * Extends AdBaseBean with a mini-app id, an image and a url, each kept as a string with a plain
 * getter and setter and no checks.
 */
package com.calverex.smart.activitypush.bean;

public class AdMiniAppBean extends AdBaseBean {
    private String miniAppId;
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints its own three fields first and then activityId, activityName, target, bizType and
     * type, which are read straight from AdBaseBean, so those inherited members must stay visible
     * to this subclass; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "AdMiniAppBean{" +
                "miniAppId='" + miniAppId + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", activityId='" + activityId + '\'' +
                ", activityName='" + activityName + '\'' +
                ", target='" + target + '\'' +
                ", bizType=" + bizType +
                ", type=" + type +
                '}';
    }
}
