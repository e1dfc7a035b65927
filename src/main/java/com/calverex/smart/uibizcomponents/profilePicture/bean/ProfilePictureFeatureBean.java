/*
 * Holds the profile header's navigation background colour as the string from feature config and
 * returns it parsed into an int colour.
 */
package com.calverex.smart.uibizcomponents.profilePicture.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
public class ProfilePictureFeatureBean extends FeatureBaseBean {
    private String navBackgroundColor;

    /**
     * Parsed again on each call; TYProfilePictureView treats a result of 0 as unset and keeps its
     * own background.
     */
    public int getNavBackgroundColor() {
        return ThingColorUtils.parseColor(navBackgroundColor);
    }

    public void setNavBackgroundColor(String navBackgroundColor) {
        this.navBackgroundColor = navBackgroundColor;
    }
}
