/*
 * Holds app-wide window defaults with non-null initial values and resolves colours through
 * ThemeColorResolver on each read. The plain colour getters store nothing back, but the two text
 * style getters overwrite their field with a keyword or with the lowercased resolved colour. Only
 * setBackgroundColor and setNavigationBarBackgroundColor pass input through ColorParser.normalize;
 * the top and bottom background setters and the text style setters store input as given.
 */
package com.tuya.smart.gzlminiapp.core.config;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;

import java.io.Serializable;
import java.util.List;

import unnamed.ColorParser;
import unnamed.ThemeColorResolver;

@Keep
public class MiniAppWindowConfig implements Serializable {
    /**
     * Every colour starts at #DDDDDD and every text field at an empty string, so the getters see
     * no null unless a setter stores one.
     */
    private String backgroundColor = "#DDDDDD";
    private String backgroundColorBottom = "#DDDDDD";
    private String backgroundColorTop = "#DDDDDD";
    private String backgroundTextStyle = "";
    private List<CustomBoardItem> customBoardItems;
    /**
     * Pull-down refresh is on by default, the reach-bottom distance is 50 and the orientation
     * vertical, whereas the page config's matching fields start at false, 0 and null.
     */
    private boolean enablePullDownRefresh = true;
    private String navigationBarBackgroundColor = "#DDDDDD";
    private String navigationBarTextStyle = "";
    private String navigationBarTitleText = "";
    private String navigationStyle = "";
    private int onReachBottomDistance = 50;
    private String pageOrientation = "vertical";

    /**
     * Resolved afresh on each call with nothing written back, so the next read picks up any change
     * in what resolveColor returns.
     */
    public String getBackgroundColor() {
        return ThemeColorResolver.INSTANCE.resolveColor(this.backgroundColor);
    }

    public String getBackgroundColorBottom() {
        return ThemeColorResolver.INSTANCE.resolveColor(this.backgroundColorBottom);
    }

    public String getBackgroundColorTop() {
        return ThemeColorResolver.INSTANCE.resolveColor(this.backgroundColorTop);
    }

    /**
     * Returns dark or light unchanged. Any other value is resolved and lowercased; #ffffff or
     * #ffffffff then becomes light, #000000 or #00000000 becomes dark, and any other colour stays
     * stored as its lowercase form. For example, if resolveColor returns #FFFFFF, the value is
     * lowercased to #ffffff and stored as light, and the next call returns light at once.
     */
    public String getBackgroundTextStyle() {
        if ("dark".equals(this.backgroundTextStyle) || "light".equals(this.backgroundTextStyle)) {
            return this.backgroundTextStyle;
        }
        this.backgroundTextStyle = ThemeColorResolver.INSTANCE.resolveColor(this.backgroundTextStyle).toLowerCase();
        if ("#ffffff".equals(this.backgroundTextStyle) || "#ffffffff".equals(this.backgroundTextStyle)) {
            this.backgroundTextStyle = "light";
        } else if ("#000000".equals(this.backgroundTextStyle) || "#00000000".equals(this.backgroundTextStyle)) {
            this.backgroundTextStyle = "dark";
        }
        return this.backgroundTextStyle;
    }

    public List<CustomBoardItem> getCustomBoardItems() {
        return this.customBoardItems;
    }

    public String getNavigationBarBackgroundColor() {
        return ThemeColorResolver.INSTANCE.resolveColor(this.navigationBarBackgroundColor);
    }

    /**
     * Same scheme as getBackgroundTextStyle, with white and black as the keywords: white hex forms
     * become white and black hex forms become black.
     */
    public String getNavigationBarTextStyle() {
        if ("black".equals(this.navigationBarTextStyle) || "white".equals(this.navigationBarTextStyle)) {
            return this.navigationBarTextStyle;
        }
        this.navigationBarTextStyle = ThemeColorResolver.INSTANCE.resolveColor(this.navigationBarTextStyle).toLowerCase();
        if ("#ffffff".equals(this.navigationBarTextStyle) || "#ffffffff".equals(this.navigationBarTextStyle)) {
            this.navigationBarTextStyle = "white";
        } else if ("#000000".equals(this.navigationBarTextStyle) || "#00000000".equals(this.navigationBarTextStyle)) {
            this.navigationBarTextStyle = "black";
        }
        return this.navigationBarTextStyle;
    }

    public String getNavigationBarTitleText() {
        return this.navigationBarTitleText;
    }

    public String getNavigationStyle() {
        return this.navigationStyle;
    }

    public int getOnReachBottomDistance() {
        return this.onReachBottomDistance;
    }

    public String getPageOrientation() {
        return this.pageOrientation;
    }

    public boolean isEnablePullDownRefresh() {
        return this.enablePullDownRefresh;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = ColorParser.normalize(backgroundColor);
    }

    /**
     * Stored without ColorParser.normalize, unlike setBackgroundColor, so getBackgroundColorBottom
     * resolves the string exactly as given.
     */
    public void setBackgroundColorBottom(String backgroundColorBottom) {
        this.backgroundColorBottom = backgroundColorBottom;
    }

    public void setBackgroundColorTop(String backgroundColorTop) {
        this.backgroundColorTop = backgroundColorTop;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public void setCustomBoardItems(List<CustomBoardItem> customBoardItems) {
        this.customBoardItems = customBoardItems;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = ColorParser.normalize(navigationBarBackgroundColor);
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }
}
