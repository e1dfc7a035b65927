/*
 * Serializable weather card record with plain accessors for its text fields. It also has a detail
 * string holding JSON, which getWeatherDetail parses into a WeatherDetail with fastjson on first
 * use and then caches.
 */
package com.calverex.smart.dashboard.api.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class WeatherInfo implements Serializable {
    private String cardId;

    private String content;

    public String detail;

    private String iconUrl;

    private String jumpUrl;

    private String showType;

    private String title;

    private String typeStyle;

    private WeatherDetail weatherDetail;


    public String getCardId() {
        return cardId;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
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

    public WeatherDetail getWeatherDetail() {
        // Parsing runs only while the cache is null. A failed parse, or one that yields null,
        // leaves the cache empty, so the next call tries again. After a successful parse, calling
        // setDetail does not change the cached value.
        if (weatherDetail == null) {
            try {
                // An exception here is printed and swallowed, so callers get null rather than an
                // error.
                weatherDetail = JSON.parseObject(detail, WeatherDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return weatherDetail;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail(String detail) {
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
