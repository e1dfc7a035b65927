/*
 * Holds the tab bar configuration, Serializable: text, selected and background colours, border
 * style, a custom flag, the selected index and the list of items. Each colour getter taking an
 * appId resolves the stored value through GZLColorUtil.resolveColor, falling back to the app
 * theme's default colour converted to hex.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小程序 tabBar配置
 */
@Keep
public class MiniAppTabBarConfig implements Serializable {

    private String color;
    private String selectedColor;
    private String backgroundColor;
    private String borderStyle;
    private boolean custom;
    /**
     * Starts at 0, the first item of the list.
     */
    private int index = 0;
    /**
     * Starts as an empty list, so getList never returns null unless setList(null) is called.
     */
    private List<MiniAppTabBarItem> list = new ArrayList<>();

    /**
     *tabBar 上文字的正常时的颜色
     */
    public String getColor(String appId) {
        // All three colour getters use the theme's default colour as fallback, the background
        // included, and look the theme up again on every call.
        return GZLColorUtil.resolveColor(
                appId,
                color,
                GZLColorUtil.toHexColor(AppThemeUtil.getTheme(appId).getDefaultColor())
        );
    }

    /**
     * tabBar 上文字选中时的颜色
     */
    public String getSelectedColor(String appId) {
        return GZLColorUtil.resolveColor(
                appId,
                selectedColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getTheme(appId).getDefaultColor())
        );
    }

    /**
     * tabBar的背景色
     */
    public String getBackgroundColor(String appId) {
        return GZLColorUtil.resolveColor(
                appId,
                backgroundColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getTheme(appId).getDefaultColor())
        );
    }

    /**
     * tabBar 底部按钮列表
     */
    public List<MiniAppTabBarItem> getList() {
        return list;
    }

    /**
     * borderStyle only has a setter here.
     */
    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setList(List<MiniAppTabBarItem> list) {
        this.list = list;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public boolean isCustom() {
        return custom;
    }

    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
}
