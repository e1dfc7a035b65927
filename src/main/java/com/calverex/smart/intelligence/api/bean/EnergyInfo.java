/*
 * Flattens one intelligence card into a single view model, built either from a raw
 * ThingIntelligenceBean or from an IntelligenceBean produced by the aggregation result. Both
 * constructors copy the display fields and parse the detail JSON string into an EnergyDetail with
 * fastjson; they differ in how routing is filled. Beyond construction the class only stores and
 * returns its fields.
 */
package com.calverex.smart.intelligence.api.bean;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean;
import com.calverex.smart.personal.core.bean.RouteInfo;

public class EnergyInfo {
    /**
     * 卡片编码
     */
    private String cardId;
    /**
     * 卡片名称
     */
    private String title;
    /**
     * 卡片描述
     */
    private String content;
    /**
     * 显示类型
     */
    private String showType;
    /**
     * 类型风格
     */
    private String typeStyle;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 扩展字段 web的跳转地址
     */
    private String jumpUrl;

    /**
     * Route kind code from RouteType; the first constructor always uses the RN code.
     */
    private int entranceType;

    private String entranceMark;

    /**
     * Stays null when built from a ThingIntelligenceBean; only the second constructor fills it.
     */
    private RouteInfo routeInfo;
    /**
     * 智能卡片属性
     */
    private EnergyDetail detail;


    public EnergyInfo(ThingIntelligenceBean bean) {
        this.cardId = bean.cardId;
        this.title = bean.title;
        this.content = bean.content;
        this.showType = bean.showType;
        this.typeStyle = bean.typeStyle;
        this.iconUrl = bean.iconUrl;
        this.jumpUrl = bean.jumpUrl;
        // Raw cards carry no routing data, so the RN entrance with an empty mark is assumed.
        this.entranceType = RouteType.RN.getEntranceType();
        this.entranceMark = "";
        // A fastjson parse error is not caught here and aborts construction.
        this.detail = JSON.parseObject(bean.detail, EnergyDetail.class);
    }

    /**
     * showType and typeStyle are not copied here and stay null.
     */
    public EnergyInfo(IntelligenceBean intelligenceBean) {
        // getCardId may fall back to entranceMark, or return an empty string when the extend or
        // extra JSON cannot be read.
        this.cardId = intelligenceBean.getCardId();
        this.title = intelligenceBean.name;
        this.content = intelligenceBean.desc;
        this.iconUrl = intelligenceBean.picture;
        this.jumpUrl = intelligenceBean.link;
        this.entranceType = intelligenceBean.entranceType;
        this.entranceMark = intelligenceBean.entranceMark;
        // getRouteInfo returns null when reading the extend JSON throws, so routeInfo can be null
        // here.
        this.routeInfo = intelligenceBean.getRouteInfo();
        this.detail = JSON.parseObject(intelligenceBean.getDetail(), EnergyDetail.class);
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getTypeStyle() {
        return typeStyle;
    }

    public void setTypeStyle(String typeStyle) {
        this.typeStyle = typeStyle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public String getEntranceMark() {
        return entranceMark;
    }

    public void setEntranceMark(String entranceMark) {
        this.entranceMark = entranceMark;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public EnergyDetail getDetail() {
        return detail;
    }

    public void setDetail(EnergyDetail detail) {
        this.detail = detail;
    }
}
