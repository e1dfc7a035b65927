/*
 * Describes one mini-program widget from the smart page's miniProgramWidgets array: its id,
 * display name, a style string and a numeric type chosen from the constants below. data is a list
 * of strings kept as parsed.
 */
package com.calverex.smart.intelligence.api.bean;

import java.util.List;

/**
 * 小程序卡片数据
 *
 */
public class MiniProgramWidgetBean {
    //列表
    public static final int MIMIPROGRAMWIDGET_LIST = 10;
    //Banner
    public static final int MIMIPROGRAMWIDGET_BANNER = 20;
    //最近使用的小程序
    public static final int MIMIPROGRAMWIDGET_RECENTLY_USED = 30;
    //Banner的具体类型：支持多app 指示器 ＋ 滚动
    public static final String MIMIPROGRAMWIDGET_BANNER_STYLE_INDICATOR = "indicator";
    public static final String MIMIPROGRAMWIDGET_BANNER_STYLE_SCROLL = "scroll";

    /**
     * May be null when the JSON omits it.
     */
    private List<String> data;
    private String miniProgramWidgetId;
    /**
     * 模型创建时，自定义的展示组件名称，支持国际化。
     */
    private String miniProgramWidgetName;
    /**
     * 展示的指定小程序样式：
     * indicator：指示器类型，多app滚动展示
     * scroll：滚动类型，多app滚动展示。
     */
    private String miniProgramWidgetStyle;
    /**
     * 展示的指定小程序类型：
     * 10:列表
     * 20:Banner卡片
     * 30:最近使用的小程序
     */

    private int miniProgramWidgetType = MIMIPROGRAMWIDGET_LIST;

    public List<String> getData() {
        return data;
    }

    public String getMiniProgramWidgetId() {
        return miniProgramWidgetId;
    }

    public String getMiniProgramWidgetName() {
        return miniProgramWidgetName;
    }

    public String getMiniProgramWidgetStyle() {
        return miniProgramWidgetStyle;
    }

    /**
     * Returns 10, the list type, when the JSON carried no type, because the field starts at
     * MIMIPROGRAMWIDGET_LIST; other values are not checked against the three constants.
     */
    public int getMiniProgramWidgetType() {
        return miniProgramWidgetType;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setMiniProgramWidgetId(String miniProgramWidgetId) {
        this.miniProgramWidgetId = miniProgramWidgetId;
    }

    public void setMiniProgramWidgetName(String miniProgramWidgetName) {
        this.miniProgramWidgetName = miniProgramWidgetName;
    }

    public void setMiniProgramWidgetStyle(String miniProgramWidgetStyle) {
        this.miniProgramWidgetStyle = miniProgramWidgetStyle;
    }

    /**
     * Accepts any int; nothing restricts it to 10, 20 or 30.
     */
    public void setMiniProgramWidgetType(int miniProgramWidgetType) {
        this.miniProgramWidgetType = miniProgramWidgetType;
    }
}
