/*
 * Holds what one share row needs: the platform reported on click, the icon and app-name resource
 * ids, and whether the icon takes the theme tint. Instances come from one of three constructors
 * and can be adjusted with setters, while the view holder only reads them through getters. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.calverex.smart.international.share.data;

import androidx.annotation.Keep;

import com.calverex.smart.international.share.ThingShare;
import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A data bean for {@link com.calverex.smart.international.share.adapter.ShareWayViewHolder}.
 */
@Keep
public class ShareUIData implements IUIItemBean {
    ThingShare.InternationalSharePlatform platform;
    int iconResId;
    int appNameResId;
    /**
     * False by default, so the holder clears any icon tint unless setFollowByTheme(true) is
     * called.
     */
    boolean isFollowByTheme = false;

    public int getAppNameResId() {
        return appNameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ThingShare.InternationalSharePlatform getPlatform() {
        return platform;
    }

    public boolean isFollowByTheme() {
        return isFollowByTheme;
    }

    public void setAppNameResId(int appNameResId) {
        this.appNameResId = appNameResId;
    }

    public void setFollowByTheme(boolean followByTheme) {
        isFollowByTheme = followByTheme;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setSharePlatform(ThingShare.InternationalSharePlatform platform) {
        this.platform = platform;
    }

    public ShareUIData(ThingShare.InternationalSharePlatform platform, int iconResId, int appNameResId) {
        this.platform = platform;
        this.iconResId = iconResId;
        this.appNameResId = appNameResId;
    }

    /**
     * Leaves appNameResId at 0; set it with setAppNameResId before binding, since the holder looks
     * it up as a string resource.
     */
    public ShareUIData(ThingShare.InternationalSharePlatform platform, int iconResId) {
        this.platform = platform;
        this.iconResId = iconResId;
    }

    public ShareUIData() {
    }
}
