/*
 * Serializable bean describing how a room is shown: its name, normal and highlight colours,
 * default order and selection, whether it folds, an extend string, and a list of room properties
 * with their style and colours. It only stores and returns values; no field is checked or derived.
 */
package com.tuya.reactnativesweeper.bean;

import java.io.Serializable;
import java.util.List;

public class RoomColorInfo implements Serializable {
    private String name;
    private String normalColor;
    private String highlightColor;
    private int defaultOrder;
    /**
     * Stored as given; nothing here reads or parses it.
     */
    private String extend;
    /**
     * Read through isFoldable and written through setFoldable.
     */
    private boolean isFoldable;
    private boolean defaultSelected;
    /**
     * Java serialization of this object succeeds only if this list and each of its elements are
     * serializable at that time.
     */
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    private String roomPropertyStyle;
    private String roomPropertyBgColor;
    private String roomPropertyTextColor;
    private String roomNameTextColor;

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

    /**
     * Returns the stored list itself, so changes made through it show in this object.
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

    /**
     * No range is enforced, and an order that is never set stays 0.
     */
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

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    public void setRoomPropertyBgColor(String roomPropertyBgColor) {
        this.roomPropertyBgColor = roomPropertyBgColor;
    }

    public String getRoomNameTextColor() {
        return roomNameTextColor;
    }

    public void setRoomNameTextColor(String roomNameTextColor) {
        this.roomNameTextColor = roomNameTextColor;
    }

    public void setRoomPropertyStyle(String roomPropertyStyle) {
        this.roomPropertyStyle = roomPropertyStyle;
    }

    public void setRoomPropertyTextColor(String roomPropertyTextColor) {
        this.roomPropertyTextColor = roomPropertyTextColor;
    }

}
