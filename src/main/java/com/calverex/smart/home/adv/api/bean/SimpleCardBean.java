/*
 * Builds a light card view model from HomeCardData. createScene copies name, icon and background,
 * plus the timer flag and scene id when scene info is present; createMiniCard copies only name and
 * icon. getBackground adds a leading "#" to the stored colour when it is missing. The
 * HomeCardDataDiff methods report no match and no difference for any argument.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.io.Serializable;

/**
 * 简单卡片
 */
public class SimpleCardBean implements Serializable, HomeCardDataDiff {
    private String name;//名称
    private String icon;//icon
    /**
     * An int resource id set only through setIconRes; both factories leave it at 0.
     */
    private int iconRes;//icon
    private String background;//背景色
    private boolean hasTimer;//是否有定时
    private String sceneId;//场景ID

    /**
     * If getCardInfo or getSceneInfo returns null, hasTimer stays false and sceneId stays null. A
     * null or false timer from scene info both become false, so the flag is true only for
     * Boolean.TRUE.
     */
    public static SimpleCardBean createScene(HomeCardData cardData) {

        SimpleCardBean miniCardBean = new SimpleCardBean();
        miniCardBean.setName(cardData.getCardName());
        miniCardBean.setIcon(cardData.getIcon());
        miniCardBean.setBackground(cardData.getBackground());
        CardInfoBean cardInfoBean = cardData.getCardInfo();
        if (cardInfoBean != null) {
            SceneInfo sceneCardInfo = cardInfoBean.getSceneInfo();
            if (sceneCardInfo != null) {
                Boolean hasTime = sceneCardInfo.getHasTimer();
                if (hasTime != null && hasTime) {
                    miniCardBean.setHasTimer(hasTime);
                } else {
                    miniCardBean.setHasTimer(false);
                }
                miniCardBean.sceneId = cardData.getCardContentId();
            }
        }
        return miniCardBean;
    }

    /**
     * Leaves background, sceneId, hasTimer and iconRes at null, null, false and 0.
     */
    public static SimpleCardBean createMiniCard(HomeCardData cardData) {

        SimpleCardBean miniCardBean = new SimpleCardBean();
        miniCardBean.setName(cardData.getCardName());
        miniCardBean.setIcon(cardData.getIcon());
        return miniCardBean;
    }

    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Adds "#" only when it is missing: "FF8800" gives "#FF8800", "#FF8800" is returned as is,
     * null stays null, and an empty string becomes "#".
     */
    public String getBackground() {
        if (background == null) {
            return null;
        }
        if (!background.startsWith("#")) {
            return "#" + background;
        }
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isHasTimer() {
        return hasTimer;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public boolean isSameObject(Object anotherObject) {
        return false;
    }

    @Override
    public boolean hasSameContent(Object anotherObject) {
        return false;
    }

    @Override
    public Object diff(Object anotherObject) {
        return null;
    }
}
