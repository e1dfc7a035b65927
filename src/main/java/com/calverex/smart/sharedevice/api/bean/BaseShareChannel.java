package com.calverex.smart.sharedevice.api.bean;

/**
 * A way to share a device's link, as the share page lists it: its channel code (2 WeChat, 3 SMS,
 * 4 e-mail, 5 copy, 6 more), title, icon, and whether its icon takes the theme's tint.
 */
public class BaseShareChannel {
    private int shareChannel;
    private String title;
    private int iconRes;
    private boolean followByTheme;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        this.followByTheme = followByTheme;
    }
}
