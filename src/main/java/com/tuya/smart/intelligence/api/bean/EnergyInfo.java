/*
 * Copies the display fields of an intelligence card bean and turns its detail JSON string into a
 * typed EnergyDetail once, at construction. After that the object is a plain holder: setters
 * replace values, and setDetail does not re-parse anything.
 */
package com.tuya.smart.intelligence.api.bean;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean;

/**
 * Energy card built from a ThingIntelligenceBean. Its detail string is parsed into an EnergyDetail.
 */
public class EnergyInfo {
    /**
     * 卡片id
     */
    private String cardId;

    /**
     * 卡片标题
     */
    private String title;

    /**
     * 卡片内容
     */
    private String content;

    /**
     * textOnly：仅文本，imageOnly：仅图片，text：图文混合,dashBoard,map
     */
    private String showType;

    /**
     * 样式
     */
    private String typeStyle;

    /**
     * 图标
     */
    private String iconUrl;

    /**
     * 跳转地址
     */
    private String jumpUrl;

    /**
     * 卡片详情
     */
    private EnergyDetail detail;

    /**
     * data must not be null, since every field is read from it. A detail string such as
     * {"unit":"kWh","totalValue":"12.5"} yields an EnergyDetail whose unit is "kWh" and totalValue
     * is "12.5", with the other fields left null; malformed JSON makes fastjson throw, so the
     * constructor fails.
     */
    public EnergyInfo(ThingIntelligenceBean data) {
        this.cardId = data.cardId;
        this.title = data.title;
        this.content = data.content;
        this.showType = data.showType;
        this.typeStyle = data.typeStyle;
        this.iconUrl = data.iconUrl;
        this.jumpUrl = data.jumpUrl;
        this.detail = JSON.parseObject(data.detail, EnergyDetail.class);
    }

    public String getCardId() {
        return cardId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored detail object itself, so changes made through it show up in this card.
     */
    public EnergyDetail getDetail() {
        return detail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeStyle() {
        return typeStyle;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail(EnergyDetail detail) {
        this.detail = detail;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeStyle(String typeStyle) {
        this.typeStyle = typeStyle;
    }
}
