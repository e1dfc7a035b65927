/*
 * Holds already-resolved tab appearance values: padding, text colors, sizes and styles for
 * selected and unselected tabs, icon font sizes, and the settings of the indicator line. All
 * fields are public and are set directly.
 */
package com.tuya.smart.widget.bean;

import unnamed.TabsIndicator;

public class TabsStyleBean {
    //tap的padding
    public float vItemPadding;
    public float hItemPadding;

    public int unSelectTextColor;
    public int selectTextColor;

    public int unSelectBackgroundColor;
    public int selectBackgroundColor;

    public float unSelectCornerRadius;
    public float selectCornerRadius;

    public float unSelectTextSize;
    public float selectTextSize;

    public int unSelectTextStyle;
    public int selectTextStyle;

    public int indicatorMode;

    public float ptSelectIconFontSize;
    public float unSelectIconFontSize;
    /**
     * Off unless a caller enables it.
     */
    public boolean isIconColorFilter = false;


    //添加indicator
    public TabsIndicator.ScrollMode indicatorLineScrollMode =TabsIndicator.ScrollMode.fixed;
    public int indicatorLineColor;
    public int indicatorLineWidth;
    public int indicatorLineHeight;
    public int indicatorLineRadius;
    public int indicatorToEnd;
    public int tabToTab;
    /**
     * An indicator is expected by default; a fixed scroll mode is the default for the line.
     */
    public boolean hasIndicator=true;

}
