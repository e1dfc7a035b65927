/*
 * Holds one home-page banner entry: id, name, image URL, a link type, a related link and a weight.
 * @Keep asks the Android build not to strip or rename the class, which matters when it is filled
 * reflectively from field names.
 */
package com.calverex.security.armed.bean;

import androidx.annotation.Keep;

/**
 *
 * 首页推送信息
 */
@Keep
public class HomeBanner {
    public static final int LINK_TYPE_CLOUD_STORAGE = 1;
    public static final int LINK_TYPE_CUSTOM = 2;
    public static final int LINK_TYPE_IMAGE_ONLY = 3;
    public static final int LINK_TYPE_CLOUD_PROTECT = 4;
    public static final int LINK_TYPE_MINIAPP = 5;

    /**
     * Each *_PAD code is the matching unsuffixed code plus 100, e.g. LINK_TYPE_CUSTOM 2 becomes
     * LINK_TYPE_CUSTOM_PAD 102.
     */
    public static final int LINK_TYPE_CLOUD_STORAGE_PAD = 101;
    public static final int LINK_TYPE_CUSTOM_PAD = 102;
    public static final int LINK_TYPE_IMAGE_ONLY_PAD = 103;
    public static final int LINK_TYPE_CLOUD_PROTECT_PAD = 104;
    public static final int LINK_TYPE_MINIAPP_PAD = 105;

    private int id;
    private String pushName;
    private String imgUrl;
    /**
     * Meant to hold one of the LINK_TYPE constants, but the setter stores any int unchecked.
     */
    private int linkType;
    private String relatedLink;
    /**
     * Stored as given; nothing here sorts or validates by it.
     */
    private int weight;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getPushName() {
        return pushName;
    }

    public String getRelatedLink() {
        return relatedLink;
    }

    public int getWeight() {
        return weight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public void setRelatedLink(String relatedLink) {
        this.relatedLink = relatedLink;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
