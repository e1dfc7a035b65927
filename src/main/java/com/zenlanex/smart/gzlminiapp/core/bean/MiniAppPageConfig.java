/*
 * Holds one page's display configuration, filled through setters or by fastjson from the page's
 * JSON and kept Serializable. Most values come in pairs of getters: the plain getters and the
 * original* methods return the stored string untouched, while the variants taking an appId resolve
 * colours through GZLColorUtil with a fallback from the app's theme, and the variant taking a
 * MiniApp resolves the title through GZLMiniAppUtil. A few derived answers are computed on each
 * call: pull-down refresh is gated by disableScroll, the navigation style string is parsed into a
 * GZLNavigationStyle enum with DEFAULT as fallback, and status bar darkness is read from the raw
 * text style.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 小程序页面相关配置
 *
 */
@Keep
public class MiniAppPageConfig implements Serializable {
    /**
     * Raw config strings, any of which may be null when the page does not set them; nothing here
     * normalises them at set time, so every resolution happens in the getters.
     */
    private String backgroundColor;
    private String backgroundTextStyle;
    private boolean enablePullDownRefresh;
    /**
     * Stays -1 until setOnReachBottomDistance is called, which is how a missing setting is told
     * apart from an explicit 0.
     */
    private int onReachBottomDistance = -1;
    private String navigationBarBackgroundColor;
    private String navigationBarTitleText;
    private String navigationBarTextStyle;
    private String navigationStyle;//"default" ｜ "custom"，为空时使用 default
    private boolean hideHomeButton = false;
    private boolean hideMenuButton = false;
    private String navigationBarLeftImage;

    @JSONField(serialize = false)  //控制 类中的成员 在将该类序列化成JSON字符串时，可以省略（或忽略）该成员的序列化操作。
    private String pagePath;
    private List<CustomBoardItem> boardMenus;
    private List<CustomBoardItem> systemMenus;  //自定义的面板
    private String pageOrientation;
    private boolean disableScroll; //禁止页面滚动,为true以后,enablePullDownRefresh将不可用
    private GZLSkeletonDrawingBean skeletonDrawing;
    private boolean manualHideLoading;//手动调用接口隐藏loading

    /**
     * "white" or "black" when the configured style is a color; otherwise the configured style.
     * 状态栏文字样式，颜色编码会转换为 white、black 之一
     *
     * @return navigation bar text style
     */
    public String getNavigationBarTextStyle(String appId) {
        // Only values GZLColorUtil recognises as colours are reduced to "white" or "black";
        // anything else, including null or a plain style name, is returned unchanged.
        if (GZLColorUtil.isColor(navigationBarTextStyle)) {
            return GZLColorUtil.isWhiteColor(appId, navigationBarTextStyle) ? "white" : "black";
        }
        return navigationBarTextStyle;
    }

    /**
     * of Name
     *
     * @return navigation bar text style
     */
    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    /**
     * of String color -- e.g., hex string.
     * 状态栏背景颜色
     *
     * @return navigation bar background color
     */
    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    /**
     * of String color -- e.g., hex string.
     * 状态栏背景颜色，未配置时使用主题颜色
     *
     * @return navigation bar background color
     */
    public String getNavigationBarBackgroundColor(String appId) {
        // The fallback is the theme's background colour converted to hex, looked up again for this
        // appId on every call; it is the same fallback getBackgroundColor(appId) uses.
        return GZLColorUtil.resolveColor(
                appId,
                navigationBarBackgroundColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getTheme(appId).getBackgroundColor())
        );
    }

    /**
     * of name.
     * 状态栏标题内容
     *
     * @return navigation bar title text
     */
    public String getNavigationBarTitleText(MiniApp miniApp) {
        // The stored title and the MiniApp are handed to GZLMiniAppUtil.resolveText; callers
        // needing the configured string itself use the no-argument getter.
        return GZLMiniAppUtil.resolveText(miniApp, navigationBarTitleText);
    }

    /**
     * of name.
     * 状态栏标题内容
     *
     * @return navigation bar title text
     */
    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    /**
     * Page background text style.
     *
     * @return background text style
     */
    public String originalBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    /**
     * 页面背景色（原始配置）
     *
     * @return background color
     */
    public String originalBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 页面背景色，未配置时使用主题颜色
     *
     * @return background color
     */
    public String getBackgroundColor(String appId) {
        return GZLColorUtil.resolveColor(
                appId,
                backgroundColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getTheme(appId).getBackgroundColor())
        );
    }

    /**
     * Returns the stored value with no theme fallback, so it can be null.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The original* methods return the same fields as the plain getters and resolve nothing.
     */
    public String originalNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public String originalNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String originalNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    /**
     * get pull down refresh enable
     *
     * @return enable pull down refresh
     */
    public boolean isEnablePullDownRefresh() {
        // disableScroll wins over the stored flag: with disableScroll true and
        // enablePullDownRefresh true the result is false.
        return !disableScroll && enablePullDownRefresh;
    }

    /**
     * distance to page bottom
     *
     * @return distance, -1 if not set
     */
    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    public String getPagePath() {
        return pagePath;
    }

    /**
     * 设置面板菜单
     *
     * @param boardMenus 面板菜单
     */
    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.boardMenus = boardMenus;
    }

    /**
     * 面板
     *
     * @return boardMenus 面板菜单
     */
    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    public String getNavigationBarLeftImage() {
        return navigationBarLeftImage;
    }

    public void setNavigationBarLeftImage(String navigationBarLeftImage) {
        this.navigationBarLeftImage = navigationBarLeftImage;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    public boolean isNavigationStyleCustom() {
        // getNavigationStyleValue never returns null, so this is true only when the stored style
        // names CUSTOM in any letter case, for example "custom" or "Custom".
        return GZLNavigationStyle.CUSTOM == getNavigationStyleValue();
    }

    public GZLNavigationStyle getNavigationStyleValue() {
        // A null or empty style counts as DEFAULT without attempting a parse.
        if (TextUtils.isEmpty(navigationStyle)) {
            return GZLNavigationStyle.DEFAULT;
        }

        try {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, so "custom"
            // always becomes "CUSTOM" before matching an enum constant name.
            String uppercaseStyle = navigationStyle.toUpperCase(Locale.ENGLISH);
            return GZLNavigationStyle.valueOf(uppercaseStyle);
        } catch (IllegalArgumentException e) {
            // Any name that is not an enum constant, such as "transparent", falls back to DEFAULT
            // instead of letting valueOf's exception escape.
            return GZLNavigationStyle.DEFAULT;
        }
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    public boolean isDisableScroll() {
        return disableScroll;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }

    /**
     * Reads the raw style, not the appId variant, so only the exact string "white" gives true;
     * "black", null, a colour code or any other value gives false.
     */
    public boolean isStatusBarDark() {
        boolean isDarkIconStyle = false;
        if ("white".equals(getNavigationBarTextStyle())) {
            isDarkIconStyle = true;
        } else if ("black".equals(getNavigationBarTextStyle())) {
            isDarkIconStyle = false;
        }
        return isDarkIconStyle;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public boolean isManualHideLoading() {
        return manualHideLoading;
    }

    public void setManualHideLoading(boolean manualHideLoading) {
        this.manualHideLoading = manualHideLoading;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return this.systemMenus;
    }


    /**
     * The two named styles map straight to hex; because getNavigationBarTextStyle(appId) already
     * turns recognised colour codes into "white" or "black", the final branch only receives values
     * isColor rejected, such as null, and passes them to resolveColor with the theme's default
     * colour converted to hex as fallback.
     */
    public String getNavigatorBarTextColor(String appId){
        if ("white".equals(getNavigationBarTextStyle(appId))){
            return "#ffffff";
        }else if ("black".equals(getNavigationBarTextStyle(appId))){
            return "#000000";
        }else {
            return GZLColorUtil.resolveColor(
                    appId,
                    getNavigationBarTextStyle(appId),
                    GZLColorUtil.toHexColor(AppThemeUtil.getTheme(appId).getDefaultColor())
            );
        }
    }
}
