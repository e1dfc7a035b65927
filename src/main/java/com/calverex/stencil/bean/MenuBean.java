/*
 * Holds one settings menu entry as plain fields with getters and setters and no logic of its own;
 * values pass through unchanged, so whoever reads this bean decides what null, 0 or a missing data
 * object mean.
 */
package com.calverex.stencil.bean;

import com.syteno.stencil.bean.BorderBean;

/**
 * One entry of a settings menu: the tag that its screen acts on, the texts that it shows, the
 * page that it opens, and, for a switch entry, the switch's state (1 on, 2 off); its row's own data is an {@link IMenuBean}.
 */
public class MenuBean {

    private String tag;
    private String title;
    /**
     * A CharSequence rather than IMenuBean's String, so the subtitle can carry styled text such as
     * spans; a plain String also fits.
     */
    private CharSequence subTitle;
    private String subTitleContentDesc;
    private String switchSubTitle;
    private String target;
    /**
     * Has no counterpart in IMenuBean, unlike most fields here, which share their names with it.
     */
    private String uri;
    /**
     * 0 by default, which is neither the on (1) nor the off (2) state.
     */
    private int switchMode;
    private int iconResId;
    private int titleSize;
    private int titleColor;
    private String itemContentDesc;
    private String switchBtnContentDesc;
    /**
     * Null until setData is called, so callers must check it; this class itself has no click flag,
     * title description or subtitle colour, and those are reached only through this object.
     */
    private IMenuBean data;
    private String icon;
    private int bigIconResId;
    private String bigIcon;
    /**
     * Stored and returned as given; this class does not read it.
     */
    private BorderBean borderBean;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public String getSwitchSubTitle() {
        return switchSubTitle;
    }

    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /** The text size in pixels; 0 leaves the list's own size. */
    public int getTitleSize() {
        return titleSize;
    }

    /** A colour resource; 0 leaves the list's own colour. */
    public int getTitleColor() {
        return titleColor;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public String getSwitchBtnContentDesc() {
        return switchBtnContentDesc;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }

    public BorderBean getBorderBean() {
        return borderBean;
    }

    public void setBorderBean(BorderBean borderBean) {
        this.borderBean = borderBean;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBigIconResId() {
        return bigIconResId;
    }

    public void setBigIconResId(int bigIconResId) {
        this.bigIconResId = bigIconResId;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    /**
     * Pass 0 to fall back to the list's own size; for example 48 asks for 48 pixels.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Takes a colour resource id, not a raw colour as IMenuBean's subtitle colour does, and 0
     * falls back to the list's colour.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setSwitchBtnContentDesc(String switchBtnContentDesc) {
        this.switchBtnContentDesc = switchBtnContentDesc;
    }
}
