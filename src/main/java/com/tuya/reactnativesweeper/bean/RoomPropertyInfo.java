/*
 * Bean for one room's label on the map. It holds where the label sits, the room id, name, order
 * and fold flag, a property list and colours, a number, water and suction types with icon URLs,
 * and a matrix. Setters store values as given except setMatrix, which keeps its own copy of the
 * matrix.
 */
package com.tuya.reactnativesweeper.bean;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;

public class RoomPropertyInfo {
    private PointF location;
    private String roomId;
    private String name;
    private int defaultOrder;
    private String extend;
    private boolean isFoldable;
    private String roomNameTextColor;
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    private String roomPropertyStyle;
    private String roomPropertyBgColor;
    private String roomPropertyTextColor;
    /**
     * Owned by this object after setMatrix, since that setter copies its argument.
     */
    private Matrix matrix;
    private int num;
    /**
     * The water and suction fields are plain strings; nothing here links a type to its icon URL.
     */
    private String waterType;
    private String waterIconUrl;
    private String suctionType;
    private String suctionIconUrl;

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public String getExtend() {
        return extend;
    }

    public PointF getLocation() {
        return location;
    }

    /**
     * Returns the stored matrix, not a copy, so changes made to it alter this object's matrix.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Returns the stored list itself; neither the getter nor the setter makes a copy.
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

    public String getSuctionIconUrl() {
        return suctionIconUrl;
    }

    public String getSuctionType() {
        return suctionType;
    }

    public String getWaterIconUrl() {
        return waterIconUrl;
    }

    public String getWaterType() {
        return waterType;
    }

    public boolean isFoldable() {
        return isFoldable;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFoldable(boolean foldable) {
        isFoldable = foldable;
    }

    /**
     * The PointF is kept by reference, so later changes to the caller's point show here.
     */
    public void setLocation(PointF location) {
        this.location = location;
    }


    public void setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not reach this object.
        this.matrix = new Matrix(matrix);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored without checks; a value that is never set stays 0.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    /**
     * URL strings are stored as given, with no format check.
     */
    public void setSuctionIconUrl(String suctionIconUrl) {
        this.suctionIconUrl = suctionIconUrl;
    }

    public void setSuctionType(String suctionType) {
        this.suctionType = suctionType;
    }

    public void setWaterIconUrl(String waterIconUrl) {
        this.waterIconUrl = waterIconUrl;
    }

    public void setWaterType(String waterType) {
        this.waterType = waterType;
    }
}
