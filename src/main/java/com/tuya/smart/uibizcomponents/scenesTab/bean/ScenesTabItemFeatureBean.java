/*
 * Style config for a scene tab item: an optional padding named by a theme dimension key and a flag
 * that lets the item show a background color. getPadding returns 0 for a null or empty key and
 * otherwise resolves the key through ThingTheme on every call.
 */
package com.tuya.smart.uibizcomponents.scenesTab.bean;

import android.text.TextUtils;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class ScenesTabItemFeatureBean extends FeatureBaseBean {

    private String padding;
    private boolean showBgColor;

    public float getPadding() {
        if (TextUtils.isEmpty(padding))
            return 0;
        return ThingTheme.INSTANCE.getDimen(padding);
    }

    public boolean isShowBgColor() {
        return showBgColor;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setShowBgColor(boolean showBgColor) {
        this.showBgColor = showBgColor;
    }
}
