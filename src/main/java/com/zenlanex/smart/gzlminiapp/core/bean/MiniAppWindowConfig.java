/*
 * Holds the display settings for one mini app window: navigation bar colours, title and style,
 * window and top/bottom background colours, pull-down refresh, bottom-reach distance, orientation,
 * menu and home button visibility, the board and system menu lists and a skeleton screen
 * description. Each setting is a private field read and written only through its own getter and
 * setter, with no checks and no derived values. Whoever builds or parses the config fills it in,
 * and the code that draws the window reads it. Fields that are never set keep the defaults given
 * in their declarations.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the list objects, CustomBoardItem and
 * GZLSkeletonDrawingBean held here are serializable too. With no explicit serialVersionUID, the
 * runtime computes one from the class shape, so adding or removing fields changes it and stops
 * older serialized data from being read back.
 */
@Keep
public class MiniAppWindowConfig implements Serializable {

    /**
     * 自定义板子列表
     */
    private List<CustomBoardItem> boardMenus;

    /**
     * 是否隐藏右上角菜单按钮
     */
    private boolean hideMenuButton = false;

    /**
     * 是否隐藏回到主页面按钮
     */
    private boolean hideHomeButton = false;

    /**
     * 系统菜单列表
     */
    private List<CustomBoardItem> systemMenus;

    /**
     * 导航栏背景色, 颜色值带"#"
     */
    private String navigationBarBackgroundColor = "#FFFFFF";

    /**
     * 导航栏标题颜色
     */
    private String navigationBarTextStyle = "";

    /**
     * 导航栏标题文字内容
     */
    private String navigationBarTitleText = "";

    /**
     * 小程序使用了骨架屏
     */
    private GZLSkeletonDrawingBean skeletonDrawing;

    /**
     * 导航栏样式，默认为 default
     */
    private String navigationStyle = "default";

    /**
     * 窗口的背景色, 颜色值带"#"
     */
    private String backgroundColor = "#FFFFFF";

    /**
     * 下拉loading的样式
     */
    private String backgroundTextStyle = "";

    /**
     * 顶部窗口的背景色, 颜色值带"#"
     */
    private String backgroundColorTop = "#FFFFFF";

    /**
     * 底部窗口的背景色, 颜色值带"#"
     */
    private String backgroundColorBottom = "#FFFFFF";

    /**
     * 是否开启下拉刷新
     */
    private boolean enablePullDownRefresh = false;

    /**
     * 页面上拉触底事件触发时距页面底部距离
     */
    private int onReachBottomDistance = 50;

    /**
     * 屏幕旋转设置, 默认为竖屏 portrait
     */
    private String pageOrientation = "portrait";

    /**
     * Returns "#FFFFFF" until set. Colour strings are stored exactly as given, so a value without
     * the leading "#" is kept that way.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundColorBottom() {
        return backgroundColorBottom;
    }

    public String getBackgroundColorTop() {
        return backgroundColorTop;
    }

    public String getBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    /**
     * Returns the stored list itself, or null when no list was set. There is no default list, so
     * callers must handle null.
     */
    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    /**
     * Defaults to the empty string, unlike the colour fields, so an unset value reads as "" rather
     * than as a colour.
     */
    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    /**
     * Defaults to "default" until a config sets another style.
     */
    public String getNavigationStyle() {
        return navigationStyle;
    }

    /**
     * Defaults to 50 when the config does not set it.
     */
    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    /**
     * Defaults to "portrait"; any other string is stored unchanged.
     */
    public String getPageOrientation() {
        return pageOrientation;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    /**
     * False unless the config turns pull-down refresh on.
     */
    public boolean isEnablePullDownRefresh() {
        return enablePullDownRefresh;
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    /**
     * Both button flags default to false, so the buttons show unless hiding is set.
     */
    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundColorBottom(String backgroundColorBottom) {
        this.backgroundColorBottom = backgroundColorBottom;
    }

    public void setBackgroundColorTop(String backgroundColorTop) {
        this.backgroundColorTop = backgroundColorTop;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here. Null is
     * accepted and replaces any earlier list.
     */
    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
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

    /**
     * No range check is done: zero, negative or very large values are stored as given.
     */
    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }
}
