/*
 * Holds the display data for one scene entry in a menu: main and sub titles, a description text
 * color, id and code, a drawable resource id, an icon string, a style type and a list-position
 * mode. Every accessor is a plain get or set with no validation. A subclass can override the id,
 * name, code and cover-icon accessors to serve those values from its own fields.
 */
package com.calverex.smart.scene.base.bean;

import android.graphics.Color;

public class SceneMenuBean implements ISceneUIItem {
    public static final int TYPE_DEMO = 0;
    public static final int TYPE_NORMAL = 1;

    public static final int LOCATION_TOP = 0;
    public static final int LOCATION_MIDDLE = 1;
    public static final int LOCATION_END = 2;

    /**
     * type starts as TYPE_NORMAL; locationMode starts at -1, which matches none of the LOCATION_
     * constants, so it reads as unset until setLocationMode is called.
     */
    private int type = 1; // 1 普通场景样式 0 demo型场景
    private int locationMode = -1; // 0 最上方 1 中间 2 结尾

    /**
     * 主标题
     */
    private String name;
    /**
     * 次标题
     */
    private String subTitle;
    /**
     * 指定描述文字颜色
     */
    private int describeColor = Color.BLACK;

    private String id;
    private String code;
    /**
     * 场景icon的drawable的id
     */
    private int sceneResId;

    /**
     * display icon
     */
    private String displayIcon;

    public String getCode() {
        return code;
    }

    /**
     * The cover-icon accessor pair reads and writes the displayIcon field; a subclass that
     * overrides both, as SmartSceneBean does, leaves displayIcon untouched.
     */
    public String getCoverIcon() {
        return this.displayIcon;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public String getId() {
        return id;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 until set, since the int field has no initializer.
     */
    public int getSceneResId() {
        return sceneResId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoverIcon(String coverIcon) {
        this.displayIcon = coverIcon;
    }

    public void setDescribeColor(int describeColor) {
        this.describeColor = describeColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneResId(int sceneResId) {
        this.sceneResId = sceneResId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads name, id, code and cover icon through the getters, so a subclass that overrides them
     * with its own fields is printed with those values.
     */
    @Override
    public String toString() {
        return "SceneMenuBean{" +
                "type=" + type +
                ", locationMode=" + locationMode +
                ", name='" + getName() + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", describeColor=" + describeColor +
                ", id='" + getId() + '\'' +
                ", code='" + getCode() + '\'' +
                ", sceneResId=" + sceneResId +
                ", coverIcon='" + getCoverIcon() + '\'' +
                '}';
    }
}
