/*
 * Holds tab styling as configured strings and integer dp sizes, and converts them on read into
 * color ints and pixel or dp float values for a tab layout. Color getters hand the stored string
 * directly to the shared color parser. Padding and selected-corner getters run dimension strings
 * through the dp parser and then through dp-to-pixel conversion using the application context,
 * while the slipper size getters convert integer dp values with the context they are given.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

public class TabsDataBean extends UIBaseBean {

    private String color;
    private String font;
    private String itemHPadding;
    private String itemPadding;
    private String itemVPadding;
    private String itemWidthIncrement;
    private String selectBackgroundColor;
    private String selectColor;
    private String selectCornerRadius;
    private String selectFont;
    private String slipperColor;
    private int slipperHeight;
    private int slipperWidth;

    /**
     * There is no empty check here, unlike TYTextViewBean: a null or empty color string is passed
     * to the parser as it is.
     */
    public int getColor(){
        return ThingColorUtils.parseColor(color);
    }

    public String getFont() {
        return font;
    }

    /**
     * The application context of the passed context is what reaches the converter.
     */
    public float getItemHPadding(Context context) {
        return ThingThemeUtil.dp2px(context.getApplicationContext(), DimensionValueParser.parseDpFloat(itemHPadding));
    }

    /**
     * Half of the converted padding is returned, so a value that converts to 16 px yields 8.0.
     */
    public float getItemPadding(Context context) {
        return ThingThemeUtil.dp2px(context.getApplicationContext(), DimensionValueParser.parseDpFloat(itemPadding)) / 2.0F;
    }

    public float getItemVPadding(Context context) {
        return ThingThemeUtil.dp2px(context.getApplicationContext(), DimensionValueParser.parseDpFloat(itemVPadding));
    }

    /**
     * Returns the parsed dp number itself; no context is taken, so no pixel conversion is applied.
     */
    public float getItemWidthIncrement() {
        return DimensionValueParser.parseDpFloat(itemWidthIncrement);
    }

    public int getSelectBackgroundColor() {
        return ThingColorUtils.parseColor(selectBackgroundColor);
    }

    public int getSelectColor(){
        return ThingColorUtils.parseColor(selectColor);
    }

    /**
     * Uses parseDp rather than parseDpFloat before conversion, unlike the padding getters.
     */
    public float getSelectCornerRadius(Context context){
        return ThingThemeUtil.dp2px(context.getApplicationContext(), DimensionValueParser.parseDp(selectCornerRadius));
    }

    public String getSelectFont() {
        return selectFont;
    }

    public int getSlipperColor(){
        return ThingColorUtils.parseColor(slipperColor);
    }

    /**
     * The dp int goes straight to conversion; a zero value is not special-cased as it is in
     * TYTextViewBean.
     */
    public int getSlipperHeight(Context context){
        return ThingThemeUtil.dp2px(context, slipperHeight);
    }

    public int getSlipperWidth(Context context){
        return ThingThemeUtil.dp2px(context, slipperWidth);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setItemHPadding(String itemHPadding) {
        this.itemHPadding = itemHPadding;
    }

    public void setItemPadding(String itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setItemVPadding(String itemVPadding) {
        this.itemVPadding = itemVPadding;
    }

    public void setItemWidthIncrement(String itemWidthIncrement) {
        this.itemWidthIncrement = itemWidthIncrement;
    }

    public void setSelectBackgroundColor(String selectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectCornerRadius(String selectCornerRadius) {
        this.selectCornerRadius = selectCornerRadius;
    }

    public void setSelectFont(String selectFont) {
        this.selectFont = selectFont;
    }

    public void setSlipperColor(String slipperColor) {
        this.slipperColor = slipperColor;
    }

    public void setSlipperHeight(int slipperHeight) {
        this.slipperHeight = slipperHeight;
    }

    public void setSlipperWidth(int slipperWidth) {
        this.slipperWidth = slipperWidth;
    }
}
