/*
 * Describes a mini program card entry by code, detail, name, icon and description. It is built
 * through one of three constructors, each filling a different subset of fields. Of its
 * HomeCardDataDiff methods, isSameObject always returns false and diff always returns null, so
 * only hasSameContent can report a match.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MiniProgramMediumDataBean implements Serializable, HomeCardDataDiff {
    private String id;
    private String cardName; //卡片名称
    private String icon; //icon
    private String code;//指令编码
    private String detail;//api_name
    private String desc;

    /**
     * Leaves id, cardName, icon and desc null.
     */
    public MiniProgramMediumDataBean(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public MiniProgramMediumDataBean(String code, String detail, String icon) {
        this.code = code;
        this.detail = detail;
        this.icon = icon;
    }

    /**
     * This constructor sets cardName and desc but not detail, so detail stays null.
     */
    public MiniProgramMediumDataBean(String code, String cardName, String icon, String desc) {
        this.code = code;
        this.cardName = cardName;
        this.icon = icon;
        this.desc = desc;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    @Override
    public boolean isSameObject(Object anotherObject) {
        return false;
    }

    @Override
    public boolean hasSameContent(Object anotherObject) {
        // Compares code, detail, cardName and icon with TextUtils.equals, which treats two nulls
        // as equal. It ignores id and desc, so beans that differ only in description count as the
        // same content. A null argument or one of another type fails instanceof and gives false.
        if (anotherObject instanceof MiniProgramMediumDataBean) {
            MiniProgramMediumDataBean other = (MiniProgramMediumDataBean) anotherObject;
            return TextUtils.equals(other.code, code)
                    && TextUtils.equals(other.detail, detail)
                    && TextUtils.equals(other.cardName, cardName)
                    && TextUtils.equals(other.icon, icon);
        }
        return false;
    }

    @Override
    public Object diff(Object anotherObject) {
        return null;
    }
}
