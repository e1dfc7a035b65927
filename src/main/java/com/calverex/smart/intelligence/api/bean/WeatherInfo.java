/*
 * Serializable weather card model built from one of two source beans, each constructor copying
 * display fields and then turning the bean's detail JSON string into a WeatherDetail with
 * fastjson. The ThingIntelligenceBean path reads public fields and fixes the card as
 * app-published, with the APP route entrance and an empty mark. The IntelligenceBean path takes
 * the publish flag, entrance, mark and route info from the source. The no-argument constructor,
 * getters and setters let serializers and callers fill or read the same fields directly.
 */
package com.calverex.smart.intelligence.api.bean;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean;

import java.io.Serializable;
import com.calverex.smart.personal.core.bean.RouteInfo;

public class WeatherInfo implements Serializable {
    // id
    private String cardId;
    // 标题
    private String title;
    // 内容
    private String content;
    // 通用字段
    private String showType;
    private String typeStyle;

    // 图片Url
    private String iconUrl;

    // 跳转
    private String jumpUrl;
    // 是否APP联动卡片
    public boolean isPublishApp;

    // 详情天气实体
    private WeatherDetail detail;

    /**
     * Entrance code: the ThingIntelligenceBean constructor fills it from RouteType.APP, and the
     * other constructor copies it from the source bean.
     */
    private int entranceType;
    private String entranceMark;
    private RouteInfo routeInfo;
    public WeatherInfo() {
        super();
    }

    public String getCardId() {
        return cardId;
    }

    public String getContent() {
        return content;
    }

    public WeatherDetail getDetail() {
        return detail;
    }

    public String getEntranceMark() {
        return entranceMark;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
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

    public boolean isPublishApp() {
        return isPublishApp;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail(WeatherDetail detail) {
        this.detail = detail;
    }

    public void setEntranceMark(String entranceMark) {
        this.entranceMark = entranceMark;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPublishApp(boolean publishApp) {
        isPublishApp = publishApp;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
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

    /**
     * Builds an app-linked card; routeInfo is not set here and stays null, and detail is parsed
     * from the raw JSON text in intelligenceBean.detail.
     */
    public WeatherInfo(ThingIntelligenceBean intelligenceBean) {
        this.cardId = intelligenceBean.cardId;
        this.title = intelligenceBean.title;
        this.content = intelligenceBean.content;
        this.showType = intelligenceBean.showType;
        this.typeStyle = intelligenceBean.typeStyle;
        this.iconUrl = intelligenceBean.iconUrl;
        this.jumpUrl = intelligenceBean.jumpUrl;
        // Cards from this source are always treated as app-published, whatever the bean holds.
        this.isPublishApp = true;
        this.entranceType = RouteType.APP.getEntranceType();
        this.entranceMark = "";
        this.detail = JSON.parseObject(intelligenceBean.detail,WeatherDetail.class);
    }

    /**
     * Maps the name, desc, picture and link fields onto title, content, iconUrl and jumpUrl;
     * showType and typeStyle are not copied and stay null.
     */
    public WeatherInfo(IntelligenceBean intelligenceBean) {
        this.cardId = intelligenceBean.getCardId();
        this.title = intelligenceBean.name;
        this.content = intelligenceBean.desc;
        this.iconUrl = intelligenceBean.picture;
        this.jumpUrl = intelligenceBean.link;
        this.isPublishApp = intelligenceBean.isPublishApp;
        this.entranceType = intelligenceBean.entranceType;
        this.entranceMark = intelligenceBean.entranceMark;
        this.routeInfo = intelligenceBean.getRouteInfo();
        // A malformed detail string makes fastjson throw out of this constructor, so the card is
        // never built.
        this.detail = JSON.parseObject(intelligenceBean.getDetail(),WeatherDetail.class);
    }

}
