/*
 * Describes one tab bar button with its page path, label and two icon paths, Serializable. getText
 * resolves the label through GZLMiniAppUtil for a given MiniApp, while getOriginText returns the
 * stored label.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;

/**
 * 小程序 tabBar 按钮项
 *
 */
@Keep
public class MiniAppTabBarItem implements Serializable {
    private String pagePath;
    private String text;
    private String iconPath;
    private String selectedIconPath;

    public String getText(MiniApp miniApp) {
        return GZLMiniAppUtil.resolveText(miniApp, text);
    }

    public String getOriginText() {
        return text;
    }

    public String getPagePath() {
        // A missing path becomes an empty string, so callers can compare or concatenate it without
        // a null check.
        if (pagePath == null) {
            return "";
        } else {
            return pagePath;
        }
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }
}
