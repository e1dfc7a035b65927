/*
 * Holds one room's display settings: a name, normal and highlight colors, a room-name text color,
 * a property background color, style and text color, foldable and default-selected flags, a
 * default order, an extend string and a list of room property beans. All colors and the style are
 * plain strings, stored as given with no parsing or checks. It implements Serializable, so it can
 * go through Java object serialization, which works only if the list and its RoomPropertyBean
 * elements are serializable too. With no serialVersionUID declared, the runtime derives one from
 * the class shape, so adding or removing fields changes it.
 */
package com.calverex.reactnativesweeper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 概要: 房间配色信息
 */
public class RoomColorInfo implements Serializable {

    private String name;
    private String normalColor;
    private String highlightColor;
    private String roomNameTextColor;
    private String roomPropertyBgColor;
    private String roomPropertyStyle;
    private String roomPropertyTextColor;
    /**
     * The getter and setter are isFoldable() and setFoldable(), so bean-style tools see the
     * property as "foldable".
     */
    private boolean isFoldable;
    private boolean defaultSelected;
    /**
     * An int, so it reads 0 until set.
     */
    private int defaultOrder;
    private String extend;
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public String getExtend() {
        return extend;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getName() {
        return name;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public String getRoomNameTextColor() {
        return roomNameTextColor;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object's properties.
     */
    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public String getRoomPropertyBgColor() {
        return roomPropertyBgColor;
    }

    public String getRoomPropertyStyle() {
        return roomPropertyStyle;
    }

    public String getRoomPropertyTextColor() {
        return roomPropertyTextColor;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public boolean isFoldable() {
        return isFoldable;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFoldable(boolean foldable) {
        isFoldable = foldable;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public void setRoomNameTextColor(String roomNameTextColor) {
        this.roomNameTextColor = roomNameTextColor;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here as well.
     */
    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    public void setRoomPropertyBgColor(String roomPropertyBgColor) {
        this.roomPropertyBgColor = roomPropertyBgColor;
    }

    public void setRoomPropertyStyle(String roomPropertyStyle) {
        this.roomPropertyStyle = roomPropertyStyle;
    }

    public void setRoomPropertyTextColor(String roomPropertyTextColor) {
        this.roomPropertyTextColor = roomPropertyTextColor;
    }
}
