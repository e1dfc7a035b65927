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
    private int subTitleColor = -1;
    private String click;
    private String target;
    private int switchMode;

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

    public boolean isClick() {
        return "1".equals(click);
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
}
