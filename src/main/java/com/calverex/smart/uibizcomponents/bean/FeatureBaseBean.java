/*
 * Base feature bean holding the iconfont style string that item views pass to
 * ThingIconfontTextViewUtils when setting glyphs.
 */
package com.calverex.smart.uibizcomponents.bean;

import androidx.annotation.Keep;

@Keep
public class FeatureBaseBean {

    private String iconfontStyle;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }
}
