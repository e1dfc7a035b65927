package com.calverex.smart.family.bean;

/**
 * One of a home's resources (m.life.app.home.data.list) that a custom role may be given: its id, name,
 * picture and, for a scene, its card colour.
 */
public class HomeResourceBean {
    private String resId;
    private String name;
    private String icon;
    private String background;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
