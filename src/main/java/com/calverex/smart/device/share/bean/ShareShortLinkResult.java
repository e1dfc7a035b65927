/*
 * Share-link result whose fields are public and also have matching getters and setters, so callers
 * may use either. Int constants are declared for resource and share types, but nothing in the
 * class checks resType or shareSource against them.
 */
package com.calverex.smart.device.share.bean;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming the class and its members.
 */
@Keep
public class ShareShortLinkResult {
    /**
     * Two constant groups are declared: 1 and 2 for resource types, and 0 to 6 for share types.
     */
    public static final int RESOURCE_TYPE_DEVICE = 1;
    public static final int RESOURCE_TYPE_GROUP = 2;
    public static final int SHARE_TYPE_ACCOUNT = 0;
    public static final int SHARE_TYPE_QQ = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_SMS = 3;
    public static final int SHARE_TYPE_MAILBOX = 4;
    public static final int SHARE_TYPE_COPY = 5;
    public static final int SHARE_TYPE_OTHERS = 6;
    /**
     * Public fields let any caller write values directly, bypassing the setters, which themselves
     * do no checks.
     */
    public String appId;
    public String resIcon;
    public String resId;
    public int resType;
    public String resName;
    public String nickName;
    public int shareSource;
    /**
     * A long that defaults to 0 when never set.
     */
    public long groupId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResIcon() {
        return resIcon;
    }

    public void setResIcon(String resIcon) {
        this.resIcon = resIcon;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        // Null strings print as "null". groupId is wrapped in quotes though it is a long, so 42
        // prints as groupId='42'.
        return "ShareShortLinkResult{" +
                "resId='" + resId + '\'' +
                ", appId='" + appId + '\'' +
                ", resType=" + resType +
                ", resIcon='" + resIcon + '\'' +
                ", resName='" + resName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", shareSource=" + shareSource +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
