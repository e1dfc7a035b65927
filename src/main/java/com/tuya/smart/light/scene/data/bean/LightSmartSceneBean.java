/*
 * Holds one light scene for display and editing, extending the menu bean so list code can read it
 * through the same getters. A scene arrives either from the SDK's ThingLightSceneBean, copied
 * field by field in setData, or is turned into a fresh ThingLightSceneBean by
 * createLightSceneBean. The overridden id, name, code and cover icon accessors use this class's
 * own fields, so the parent's copies stay unused. Whether a scene counts as smart or manual
 * depends only on its condition list, and equality covers a fixed set of fields that hashCode
 * mirrors.
 */
package com.tuya.smart.light.scene.data.bean;

import android.text.TextUtils;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.io.Serializable;
import java.util.List;

public class LightSmartSceneBean extends LightSceneMenuBean implements Serializable {

    /**
     * These three fields hide the private fields of the same names in LightSceneMenuBean; the
     * overridden getters and setters below use these, and the parent's toString reaches them
     * through those getters.
     */
    public String id;
    public String code;
    public String name;
    public String background;
    public boolean enabled;
    public boolean isTop;
    public long disableTime;
    public int matchType;

    public boolean newLocalScene;
    public boolean localLinkage;
    public List<SceneCondition> conditions;
    public List<ThingLightSceneActionBean> actions;

    /**
     * 是否已被绑定到面板
     */
    public boolean boundForPanel;

    /**
     * icon url
     */
    public String coverIcon;
    /**
     * cover color
     */
    public String coverColor;
    /**
     * A bare color string that nothing in this class applies; coverColor stays null unless it is
     * set directly or copied in setData.
     */
    public static final String defaultCoverColor = "63A993";
    public int ruleGenre;

    public int deviceNum;
    public int star;

    public String recommandDes;
    private boolean boundForWiFiPanel;
    private int panelType;
    private int sort;
    private boolean isCollected;

    /**
     * The values match SCENE_TYPE_ON, SCENE_TYPE_OFF and SCENE_TYPE_SCENE declared below.
     */
    private int sceneType;//1 on/open 2 off/close 3 scene
    private boolean isCached;//是否缓存

    /**
     * A scene counts as smart only when it has at least one condition; a null list and an empty
     * list both give false here, so isManual returns true for them.
     */
    public boolean isSmartScene(){
        return getConditions() != null && !getConditions().isEmpty();
    }

    public boolean isManual(){
        return !isSmartScene();
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    private static final int FIVE_STAR_LIMIT = 100;
    private static final int FOUR_STAR_LIMIT = 80;
    private static final int THREE_STAR_LIMIT = 60;
    private static final int TWO_STAR_LIMIT = 40;
    private static final int ONE_STAR_LIMIT = 20;
    public static final int SCENE_TYPE_ON = 1;
    public static final int SCENE_TYPE_OFF = 2;
    public static final int SCENE_TYPE_SCENE = 3;

    private int brightPercent;
    private boolean brightVisiable;

    public List<ThingLightSceneActionBean> getActions() {
        return actions;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Returns this class's coverIcon, not the parent's displayIcon; setData fills icon and
     * clickIcon but not coverIcon, so a bean built from a ThingLightSceneBean returns null here
     * until setCoverIcon is called.
     */
    @Override
    public String getCoverIcon() {
        return coverIcon;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public long getDisableTime() {
        return disableTime;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getMatchType() {
        return matchType;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getPanelType() {
        return panelType;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public String getRecommandDes() {
        return recommandDes;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSort() {
        return sort;
    }

    public int getStar() {
        return star;
    }

    private String parentRegionId;

    public LightSmartSceneBean() {
        super();
    }

    /**
     * Copies the SDK bean's data in through setData; the SDK bean itself is not kept.
     */
    public LightSmartSceneBean(ThingLightSceneBean tuyaLightSceneBean) {
        super();
        setData(tuyaLightSceneBean);
    }

    /**
     * Builds a new SDK scene bean with the given name, parent region, icon and actions, and sets
     * the scene id only when id is non-null and non-empty. With a null or empty id, the id stays
     * as the new bean leaves it.
     */
    public static ThingLightSceneBean createLightSceneBean(String parentId, String name, String id, String coverUrl, List<ThingLightSceneActionBean> actions){
        ThingLightSceneBean tuyaLightSceneBean = new ThingLightSceneBean();
        tuyaLightSceneBean.setName(name);
        tuyaLightSceneBean.setParentRegionId(parentId);
        tuyaLightSceneBean.setIcon(coverUrl);
        if(!TextUtils.isEmpty(id)&(id != null)){
            tuyaLightSceneBean.setSceneId(id);
        }
        tuyaLightSceneBean.setActions(actions);

        return tuyaLightSceneBean;
    }

    /**
     * Copies the SDK bean field by field through this class's setters, with the display color
     * becoming coverColor and brightness percent and its visibility flag carried over. Conditions,
     * matchType, isTop, coverIcon, boundForPanel and panelType are not copied and keep their
     * defaults, so a bean built this way has no conditions and isSmartScene returns false.
     */
    private void setData(ThingLightSceneBean bean){
        setId(bean.getSceneId());
        setName(bean.getName());
        setCode(bean.getCode());

        setEnabled(bean.isEnabled());
        setBackground(bean.getBackground());

        setActions(bean.getActions());
        setCoverColor(bean.getDisplayColor());
        setCached(bean.isCached());
        setParentRegionId(bean.getParentRegionId());
        setIcon(bean.getIcon());
        setClickIcon(bean.getClickIcon());
        setSort(bean.getSort());
        setSceneType(bean.getSceneType());
        setBrightPercent(bean.getBrightPercent());//百分比
        setBrightVisiable(bean.isBrightVisible());
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    private String arrowIconUrl;

    public String getBackground() {
        return background;
    }

    public void setActions(List<ThingLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public void setRecommandDes(String recommandDes) {
        this.recommandDes = recommandDes;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isCached() {
        return isCached;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    private String clickIcon;//点击时的背景

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Like the other three overrides below, this writes the subclass field, so the parent's field
     * of the same name is never set on this type.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Equality needs the exact same runtime class and compares eleven fields: enabled, isTop,
     * matchType, boundForPanel and localLinkage directly, and id, name, code, background,
     * conditions and actions with two nulls counting as equal. Fields such as sort, icon,
     * coverColor, sceneType and brightness are ignored, so two beans that differ only there are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LightSmartSceneBean bean = (LightSmartSceneBean) o;

        if (enabled != bean.enabled) return false;
        if (isTop != bean.isTop) return false;
        if (matchType != bean.matchType) return false;
        if (boundForPanel != bean.boundForPanel) return false;
        if (localLinkage != bean.localLinkage) return false;
        if (id != null ? !id.equals(bean.id) : bean.id != null) return false;
        if (name != null ? !name.equals(bean.name) : bean.name != null) return false;
        if (code != null ? !code.equals(bean.code) : bean.code != null) return false;
        if (background != null ? !background.equals(bean.background) : bean.background != null)
            return false;
        if (conditions != null ? !conditions.equals(bean.conditions) : bean.conditions != null)
            return false;
        return actions != null ? actions.equals(bean.actions) : bean.actions == null;

    }

    /**
     * Combines the same eleven fields that equals compares, multiplying by 31 at each step and
     * counting a null as 0 and a true flag as 1. For example, a new bean with every compared field
     * null, false or 0 hashes to 0. A field added to equals must be added here too.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (background != null ? background.hashCode() : 0);
        result = 31 * result + (isTop ? 1 : 0);
        result = 31 * result + matchType;
        result = 31 * result + (conditions != null ? conditions.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        result = 31 * result + (boundForPanel ? 1 : 0);
        result = 31 * result + (localLinkage ? 1 : 0);
        return result;
    }

    /**
     * Brightness percentage copied from the SDK bean in setData; nothing here limits its range.
     */
    public int getBrightPercent() {
        return brightPercent;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public boolean isBrightVisiable() {
        return brightVisiable;
    }

    public void setBrightVisiable(boolean brightVisiable) {
        this.brightVisiable = brightVisiable;
    }
}
