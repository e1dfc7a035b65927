/*
 * Feature settings for a scene tab item. It holds a skin-switch int, a flag that enables
 * background changes (read by ThingScenesTabItemView), and a padding kept as a theme dimension key
 * string that is resolved only when read.
 */
package com.calverex.smart.uibizcomponents.scenesTab.bean;

import android.text.TextUtils;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class ScenesTabItemFeatureBean extends FeatureBaseBean {


    /**
     * 换肤开关
     */
    private int skinSwitch;

    /**
     * 是否显示背景颜色,默认不现实
     */
    private boolean showBgColor;
    /**
     * 间距
     */
    private String padding;

    public float getPadding() {
        // A null or empty key gives 0. Any other value is resolved through ThingTheme on every
        // call.
        if (TextUtils.isEmpty(padding)){
            return 0;
        }

        return ThingTheme.INSTANCE.getDimen(padding);
    }

    public int getSkinSwitch() {
        return skinSwitch;
    }

    public boolean isShowBgColor() {
        // Defaults to false when the config omits it, which makes the tab item ignore background
        // setters.
        return showBgColor;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setShowBgColor(boolean showBgColor) {
        this.showBgColor = showBgColor;
    }

    public void setSkinSwitch(int skinSwitch) {
        this.skinSwitch = skinSwitch;
    }
}
