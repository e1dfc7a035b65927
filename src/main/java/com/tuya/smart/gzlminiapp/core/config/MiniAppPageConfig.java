/*
 * Holds one page's display settings and turns loose colour and style strings into concrete values
 * when read. Most getters fill an empty field from theme values or resolve a --tyui- value, then
 * write the result back into the field. The first read therefore changes what later reads return,
 * the origin* accessors included.
 */
package com.tuya.smart.gzlminiapp.core.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;
import java.util.List;

import unnamed.ColorParser;
import unnamed.ColorUtil;
import unnamed.ThemeColorResolver;

@Keep
public class MiniAppPageConfig implements Serializable {
    private String backgroundColor;
    private String backgroundTextStyle;
    private List<CustomBoardItem> customBoardItems;
    private boolean enablePullDownRefresh;
    private String navigationBarBackgroundColor;
    private String navigationBarTextStyle;
    private String navigationBarTitleText;
    private String navigationStyle;
    private int onReachBottomDistance;
    /**
     * Excluded from fastjson serialization, so the page path is left out when this object is
     * written out with that library.
     */
    @JSONField(serialize = false)
    private String pagePath;

    /**
     * Empty or null takes the colorToString form of the theme's getB1() value, and a --tyui-
     * prefix is replaced by its resolved colour; both results are stored back, so a second call
     * skips resolution. Any other value is returned unchanged.
     */
    public String getBackgroundColor() {
        if (TextUtils.isEmpty(this.backgroundColor)) {
            this.backgroundColor = ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.getB1());
        } else if (this.backgroundColor.startsWith("--tyui-")) {
            this.backgroundColor = ThemeColorResolver.INSTANCE.resolveColor(this.backgroundColor);
        }
        return this.backgroundColor;
    }

    /**
     * Any value other than exactly light or dark, null included, is parsed as a colour and stored
     * back as light when isLightColor accepts it, else as dark.
     */
    public String getBackgroundTextStyle() {
        if (!"light".equals(this.backgroundTextStyle) && !"dark".equals(this.backgroundTextStyle)) {
            this.backgroundTextStyle = ColorUtil.INSTANCE.isLightColor(ThemeColorResolver.INSTANCE.parseColor(this.backgroundTextStyle)) ? "light" : "dark";
        }
        return this.backgroundTextStyle;
    }

    public List<CustomBoardItem> getCustomBoardItems() {
        return this.customBoardItems;
    }

    /**
     * Same empty fallback and --tyui- resolution as getBackgroundColor, applied to the navigation
     * bar field and written back.
     */
    public String getNavigationBarBackgroundColor() {
        if (TextUtils.isEmpty(this.navigationBarBackgroundColor)) {
            this.navigationBarBackgroundColor = ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.getB1());
        } else if (this.navigationBarBackgroundColor.startsWith("--tyui-")) {
            this.navigationBarBackgroundColor = ThemeColorResolver.INSTANCE.resolveColor(this.navigationBarBackgroundColor);
        }
        return this.navigationBarBackgroundColor;
    }

    /**
     * Values other than white or black are classified by isLightColor and stored back as white for
     * light colours, black otherwise.
     */
    public String getNavigationBarTextStyle() {
        if (!"white".equals(this.navigationBarTextStyle) && !"black".equals(this.navigationBarTextStyle)) {
            this.navigationBarTextStyle = ColorUtil.INSTANCE.isLightColor(ThemeColorResolver.INSTANCE.parseColor(this.navigationBarTextStyle)) ? "white" : "black";
        }
        return this.navigationBarTextStyle;
    }

    public String getNavigationBarTitleText() {
        return this.navigationBarTitleText;
    }

    public String getNavigationStyle() {
        return this.navigationStyle;
    }

    /**
     * Reads the field without writing back. Empty falls back to the theme colour from
     * B1().getN1(), and white and black map to fixed hex strings. Anything else goes through
     * resolveColor, where an exception is swallowed and an empty result also falls back. Once
     * getNavigationBarTextStyle has run, only the white or black branch is reached until a setter
     * stores a new value.
     */
    public String getNavigatorBarTextColor() {
        String resolveColor = null;
        if (TextUtils.isEmpty(this.navigationBarTextStyle)) {
            return ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.B1().getN1());
        }
        if ("white".equals(this.navigationBarTextStyle)) {
            return "#ffffff";
        }
        if ("black".equals(this.navigationBarTextStyle)) {
            return "#000000";
        }
        try {
            resolveColor = ThemeColorResolver.INSTANCE.resolveColor(this.navigationBarTextStyle);
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(resolveColor) ? ColorUtil.INSTANCE.colorToString(ThingTheme.INSTANCE.B1().getN1()) : resolveColor;
    }

    public int getOnReachBottomDistance() {
        return this.onReachBottomDistance;
    }

    public String getPagePath() {
        return this.pagePath;
    }

    public boolean isEnablePullDownRefresh() {
        return this.enablePullDownRefresh;
    }

    /**
     * Exact, case-sensitive match; null or any other value gives false both here and in
     * isNavigationStyleDefault.
     */
    public boolean isNavigationStyleCustom() {
        return "custom".equals(this.navigationStyle);
    }

    public boolean isNavigationStyleDefault() {
        return "default".equals(this.navigationStyle);
    }

    /**
     * True for white and false for black. Any other value gives true only when it parses to a
     * colour that isLightColor accepts, the same case getNavigationBarTextStyle would turn into
     * white.
     */
    public boolean isStatusBarDark() {
        return "white".equals(this.navigationBarTextStyle) || !"black".equals(this.navigationBarTextStyle) && ColorUtil.INSTANCE.isLightColor(ThemeColorResolver.INSTANCE.parseColor(this.navigationBarTextStyle));
    }

    /**
     * Returns the field as currently stored, which is the setter's value only until the matching
     * getter has resolved and overwritten it.
     */
    public String originBackgroundColor() {
        return this.backgroundColor;
    }

    public String originBackgroundTextStyle() {
        return this.backgroundTextStyle;
    }

    public String originNavigationBarBackgroundColor() {
        return this.navigationBarBackgroundColor;
    }

    public String originNavigationBarTextStyle() {
        return this.navigationBarTextStyle;
    }

    public String originNavigationBarTitleText() {
        return this.navigationBarTitleText;
    }

    public String originNavigationStyle() {
        return this.navigationStyle;
    }

    /**
     * Colour setters pass input through ColorParser.normalize before storing, while the text style
     * setters keep input as given.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = ColorParser.normalize(backgroundColor);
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

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }
}
