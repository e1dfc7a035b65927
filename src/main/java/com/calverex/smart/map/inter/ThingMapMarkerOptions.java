/*
 * Describes a map marker through public fields (position, texts, icon, anchor, alpha, flat,
 * rotation, layer order) and is passed to IMapModel.addMarker2.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * Only draggable also has an accessor pair; the other fields are read and written directly.
 */
public class ThingMapMarkerOptions {

    /**
     * 标记点的类型,主要用于区分Marker类型
     */
    public int type = 0;

    /**
     * 纬度
     */
    public double latitude = 0;

    /**
     * 经度
     */
    public double longitude = 0;

    /**
     * 标题
     */
    public String title;

    /**
     * 子标题
     */
    public String snippet;

    /**
     * 是否可以拖动
     */
    public boolean draggable = false;

    /**
     * Marker图标
     */
    public Bitmap icon;


    /**
     * 锚点横向位置
     */
    public float anchorU = 0.5f;

    /**
     * 锚点纵向位置
     */
    public float anchorV = 1f;

    /**
     * 透明度，1为不透明 0为透明
     */
    public float alpha = 1;

    /**
     * 是否平贴地图显示
     */
    public boolean flat = false;

    /**
     * 方向，单位是度
     */
    public float rotation = 0;

    /**
     * 当前图层的级别，数值越大图层越靠上
     */
    public int zIndex = 0;



    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Writes the same public field, so direct assignment and this setter are interchangeable.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
