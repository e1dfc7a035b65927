/*
 * Serializable data holder for one booth entry: its mark, name, link, optional picture and corner
 * badge, sort number, entry type and an extension map, with plain getters and setters for all but
 * the map. Because it is Serializable, every value placed in extendMap must also be serializable
 * or Java serialization of the entry fails.
 */
package com.calverex.smart.marketing.booth.api.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

public class MarketingBoothItemRespBean implements Serializable {

    /**
     * 入口标识
     */
    private String entranceMark;

    /**
     * 小程序名称
     */
    private String name;

    /**
     * Target link of the entry; unlike picture and cornerMark it carries no nullable marker.
     */
    private String link;;
    /**
     * 小程序图标
     */
    @Nullable
    private String picture;
    /**
     * 小程序角标
     */
    @Nullable
    private String cornerMark;

    /**
     * 排序号
     */
    private int sortNum;

    /**
     * 入口类型
     */
    private int entranceType;

    /**
     * 扩展信息
     */
    private Map<String, Object> extendMap;

    /**
     * Null when the entry has no badge, so callers must check before showing it.
     */
    @Nullable
    public String getCornerMark() {
        return cornerMark;
    }

    public String getEntranceMark() {
        return entranceMark;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when no icon is set.
     */
    @Nullable
    public String getPicture() {
        return picture;
    }

    /**
     * Stays 0 when never set, so unset entries share the same sort number.
     */
    public int getSortNum() {
        return sortNum;
    }

    public void setCornerMark(@Nullable String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setEntranceMark(String entranceMark) {
        this.entranceMark = entranceMark;
    }

    /**
     * Stored as given; no range check is done here.
     */
    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(@Nullable String picture) {
        this.picture = picture;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
