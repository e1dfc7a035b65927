/*
 * Builds and holds a no-disturb card: name, icon, background colour, content text, an empty flag
 * and its list of schedule entries. The two factories copy fields from a HomeCardData,
 * getBackground makes the colour start with '#', and the diff methods return fixed values.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.io.Serializable;
import java.util.List;

public class HomeAdvDisturbBean implements Serializable, HomeCardDataDiff {

    private String background;
    private String name;
    private String icon;
    /**
     * Stays 0 unless set; neither factory fills it.
     */
    private int iconRes;
    private String content;
    /**
     * Boxed and null until set by the three-argument constructor or setEmpty; unboxing getEmpty()
     * while null throws NullPointerException.
     */
    private Boolean isEmpty;
    private List<HomeAdvNoDisturbUIBean> noDisturbUIBeans;

    public HomeAdvDisturbBean() {
    }

    public HomeAdvDisturbBean(String name, Boolean isEmpty, List<HomeAdvNoDisturbUIBean> noDisturbUIBeans) {
        this.name = name;
        this.isEmpty = isEmpty;
        this.noDisturbUIBeans = noDisturbUIBeans;
    }

    /**
     * Copies only name and icon; background, content, empty flag and schedules stay unset.
     */
    public static HomeAdvDisturbBean createMiniCard(HomeCardData data) {
        HomeAdvDisturbBean bean = new HomeAdvDisturbBean();
        bean.setName(data.getCardName());
        bean.setIcon(data.getIcon());
        return bean;
    }

    /**
     * Same as createMiniCard plus the background, stored as given; getBackground adds any missing
     * '#' on read.
     */
    public static HomeAdvDisturbBean createScene(HomeCardData data) {
        HomeAdvDisturbBean bean = new HomeAdvDisturbBean();
        bean.setName(data.getCardName());
        bean.setIcon(data.getIcon());
        bean.setBackground(data.getBackground());
        return bean;
    }

    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    /**
     * Adds a leading '#' when absent, so FF8800 becomes #FF8800 while #FF8800 comes back
     * unchanged; null stays null.
     */
    public String getBackground() {
        if (background == null) {
            return null;
        }
        String color = this.background;
        if (!background.startsWith("#")) {
            color = "#" + this.background;
        }
        return color;
    }

    public String getContent() {
        return content;
    }

    public Boolean getEmpty() {
        return isEmpty;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public List<HomeAdvNoDisturbUIBean> getNoDisturbUIBeans() {
        return noDisturbUIBeans;
    }

    /**
     * Always false, as is isSameObject, so no two instances ever compare as the same item or
     * content.
     */
    @Override
    public boolean hasSameContent(Object other) {
        return false;
    }

    @Override
    public boolean isSameObject(Object newItem) {
        return false;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmpty(Boolean empty) {
        isEmpty = empty;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoDisturbUIBeans(List<HomeAdvNoDisturbUIBean> noDisturbUIBeans) {
        this.noDisturbUIBeans = noDisturbUIBeans;
    }

    /**
     * Prints the stored background, without the '#' that getBackground would add.
     */
    @Override
    public String toString() {
        return "HomeAdvDisturbBean{" +
                "background='" + background + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", iconRes=" + iconRes +
                ", content='" + content + '\'' +
                ", isEmpty=" + isEmpty +
                ", noDisturbUIBeans=" + noDisturbUIBeans +
                '}';
    }
}
