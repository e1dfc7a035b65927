/*
 * Plain data holder for one entry in the scene menu list: a display type, a position mode, texts,
 * a color, ids, a resource id and an icon string. It has no logic beyond getters, setters and
 * toString, and LightSmartSceneBean overrides its id, name, code and cover icon accessors.
 */
package com.tuya.smart.light.scene.data.bean;

/**
 * 展示数据bean
 */
public class LightSceneMenuBean {
    /**
     * Defaults to TYPE_NORMAL; TYPE_DEMO and TYPE_NORMAL are the only values the class names.
     */
    private int type = 1; //0 demo 1普通
    /**
     * -1 matches none of LOCATION_TOP, LOCATION_MIDDLE or LOCATION_END, so it marks a mode that
     * was never set.
     */
    private int locationMode = -1; //位置模式
    private String name; //名称
    private String subTitle; //subtitle
    private int describeColor=0xFF000000;//describe color
    private String id;
    private String code;
    private int sceneResId;
    private String displayIcon;

    public static final int TYPE_DEMO = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int LOCATION_TOP = 0;
    public static final int LOCATION_MIDDLE = 1;
    public static final int LOCATION_END = 2;

    public String getCode() {
        return code;
    }

    /**
     * The cover icon accessors read and write the displayIcon field; there is no separate
     * coverIcon field in this class.
     */
    public String getCoverIcon() {
        return displayIcon;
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
     * Reads name, id, code and cover icon through the getters, so for a subclass that overrides
     * them the output shows the subclass's values.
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
