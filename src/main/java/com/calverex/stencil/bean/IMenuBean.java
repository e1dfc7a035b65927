/*
 * Carries the values for one menu row as plain fields behind getters and setters, with isClick as
 * its only derived value; nothing here checks or ties fields together, so callers may set them in
 * any order and any field may be null or 0 until set.
 */
package com.calverex.stencil.bean;

/**
 * The data that one menu row shows: its texts, whether it opens something on a click ("1"), and,
 * for a switch row, the switch's state (1 on, 2 off).
 */
public class IMenuBean {

    private String tag;
    private String title;
    private String titleDesc;
    private String subTitle;
    /**
     * Starts at -1 rather than Java's default 0, so a freshly built bean asks for no colour change
     * instead of a colour whose value is 0.
     */
    private int subTitleColor = -1;
    /**
     * Kept as the raw string so any value passes unchanged through getClick and setClick; only the
     * exact string "1" makes isClick true.
     */
    private String click;
    private String target;
    /**
     * Defaults to 0, which is neither 1 nor 2, so a new bean names no switch state until
     * setSwitchMode is called.
     */
    private int switchMode;
    private String switchSubTitle;
    /**
     * icon (a string) and iconResId (an int) are held side by side; this class does not choose
     * between them, and a new bean has null and 0.
     */
    private String icon;
    private int iconResId;
    private String switchBtnContentDesc;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private int titleSize;
    private int titleColor;
    private int bigIconResId;
    private String bigIcon;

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

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /** A raw colour; -1 leaves the row's own colour. */
    public int getSubTitleColor() {
        return subTitleColor;
    }

    /**
     * Calling equals on the literal means a null click gives false instead of throwing; "1" gives
     * true, while "01", " 1" or "true" all give false.
     */
    public boolean isClick() {
        return "1".equals(click);
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public String getSwitchSubTitle() {
        return switchSubTitle;
    }

    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getSwitchBtnContentDesc() {
        return switchBtnContentDesc;
    }

    public void setSwitchBtnContentDesc(String switchBtnContentDesc) {
        this.switchBtnContentDesc = switchBtnContentDesc;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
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
}
