/*
 * Holds one share member as a mutable bean. BeanConversionUtil fills it from three different
 * source beans, and each converter sets a different subset of fields, so a member's fields show
 * which source built it.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

public class ShareMember {
    private Long memberId;
    private String nickName;
    private String userName;
    private String iconUrl;
    /**
     * Primitive, so a member built by convertContact or convertSharedUserInfo, neither of which
     * sets it, reports 0 rather than null.
     */
    private int shareMode;
    /**
     * Boxed, and it stays null unless set, which among the converters only
     * convertSharedUserInfoExt does.
     */
    private Long endTime;
    /**
     * Filled from the contact's uid or, for extended shared users, from the text form of their id;
     * convertSharedUserInfo leaves it null.
     */
    private String uid;

    public Long getEndTime() {
        return endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getShareMode() {
        return shareMode;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // memberId, shareMode and endTime print without quotes, the string fields inside single
        // quotes.
        return "ShareMember{" +
                "memberId=" + memberId +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", shareMode=" + shareMode +
                ", endTime=" + endTime +
                ", uid='" + uid + '\'' +
                '}';
    }
}
