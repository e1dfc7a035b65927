/*
 * Scene model built from the SDK's SceneBean: the copy constructor moves each field across and
 * turns the recommendation coefficient into a star rating from 1 to 5. It redeclares id, name,
 * code and coverIcon as its own public fields and overrides the matching SceneMenuBean accessors,
 * so those values live here, while type, locationMode, subTitle and the other menu fields still
 * come from the superclass. isSmartScene and isManual split scenes by whether any trigger
 * conditions exist, and getColor turns the stored cover color into a '#'-prefixed string. equals
 * and hashCode work over the same subset of fields.
 */
package com.calverex.smart.scene.base.bean;

import android.text.TextUtils;

import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;

import java.io.Serializable;
import java.util.List;

/**
 * Because SceneMenuBean itself is not Serializable, Java serialization writes only the fields
 * declared here; on reading back, the superclass fields are rebuilt by its no-arg constructor, so
 * type returns to 1 and locationMode to -1.
 */
public class SmartSceneBean extends SceneMenuBean implements Serializable {

    public static final String ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE = "deviceGroupDpIssue";

    public static final String ACTIONEXECUTOR_SMART_ENABLE = "ruleEnable";

    public static final String ACTIONEXECUTOR_SMART_DISEABLE = "ruleDisable";

    public static final String ACTIONEXECUTOR_PUSH_MESSAGE = "appPushTrigger";

    public static final String ACTIONEXECUTOR_PHONE_NOTICE = "mobileVoiceSend";

    public static final String ACTIONEXECUTOR_SMS_NOTICE = "smsSend";

    public static final String ACTIONEXECUTOR_MANUAL = "ruleTrigger";

    /**
     * Six hex digits without a leading '#'; getColor adds the '#' when coverColor is empty.
     */
    public static final String defaultCoverColor = "63A993";

    // Upper bounds of the recommendation coefficient for each star rating
    private static final int ONE_STAR_LIMIT = 20;
    private static final int TWO_STAR_LIMIT = 40;
    private static final int THREE_STAR_LIMIT = 60;
    private static final int FOUR_STAR_LIMIT = 80;
    private static final int FIVE_STAR_LIMIT = 100;

    /**
     * These public fields hide the private id, name and code of SceneMenuBean. Since the
     * superclass setters are overridden here, the private copies in SceneMenuBean stay null for
     * this class and these fields hold the values.
     */
    public String id;

    public String name;

    public String code;

    public boolean enabled;

    public String background;

    public int matchType;

    public boolean isTop;

    public List<SceneCondition> conditions;

    public List<SceneAction> actions;

    public List<PreCondition> preConditions;
    public boolean boundForPanel;
    public boolean localLinkage;
    public int ruleGenre;

    /**
     * Holds the cover icon; getCoverIcon and setCoverIcon are overridden to use this field instead
     * of the superclass displayIcon.
     */
    public String coverIcon;
    public String coverColor;
    public boolean newLocalScene;
    public long disableTime;
    private String hotCount;
    private boolean boundForWiFiPanel;
    private int panelType;
    private boolean cached;
    private String arrowIconUrl;
    public int deviceNum;

    /**
     * Raw coefficient copied from SceneBean; star is derived from the same value in the
     * constructor.
     */
    private int recomCoefficient;

    public String recommandDes;

    private boolean isCollected;

    /**
     * Not set by the copy constructor, so it stays false unless setRecommended is called;
     * deviceNum and isCollected likewise keep their defaults.
     */
    public boolean isRecommended = false;

    /**
     * 1 to 5 when built from a SceneBean whose coefficient is at most 100, otherwise 0.
     */
    public int star;

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public String getHotCount() {
        return hotCount;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }


    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * Copies every field through the setters, so the overridden ones land in this class's fields;
     * bean must not be null. The condition, action and pre-condition lists are stored as the
     * getters return them, with no copy made here.
     */
    public SmartSceneBean(SceneBean bean) {
        setId(bean.getId());
        setName(bean.getName());
        setCode(bean.getCode());
        setEnabled(bean.isEnabled());
        setBackground(bean.getBackground());
        setTop(bean.isStickyOnTop());
        setMatchType(bean.getMatchType());
        setConditions(bean.getConditions());
        setActions(bean.getActions());
        setPreConditions(bean.getPreConditions());
        setBoundForPanel(bean.isBoundForPanel());
        setLocalLinkage(bean.isLocalLinkage());
        setRuleGenre(bean.getRuleGenre());
        setNewLocalScene(bean.isNewLocalScene());
        setCoverIcon(bean.getCoverIcon());
        setCoverColor(bean.getDisplayColor());
        setDisableTime(bean.getDisableTime());
        setHotCount(bean.getHotCount());

        // Each branch takes the first bound the coefficient is below: 45 fails < 20 and < 40 but
        // passes < 60, giving 3 stars; anything under 20, negatives included, gives 1, and 80 to
        // 100 inclusive gives 5. Above 100 no branch runs and star keeps its default of 0.
        if (bean.getRecomCoefficient() < ONE_STAR_LIMIT) {
            setStar(1);
        } else if (bean.getRecomCoefficient() < TWO_STAR_LIMIT) {
            setStar(2);
        } else if (bean.getRecomCoefficient() < THREE_STAR_LIMIT) {
            setStar(3);
        } else if (bean.getRecomCoefficient() < FOUR_STAR_LIMIT) {
            setStar(4);
        } else if (bean.getRecomCoefficient() <= FIVE_STAR_LIMIT) {
            setStar(5);
        }

        setRecommandDes(bean.getRecomDescription());
        setBoundForWiFiPanel(bean.isBoundForWiFiPanel());
        setPanelType(bean.getPanelType());
        setCached(bean.isCached());
        setArrowIconUrl(bean.getArrowIconUrl());
        setRecomCoefficient(bean.getRecomCoefficient());
    }

    /**
     * Leaves every field at its default: star 0 and lists null, so isSmartScene is false and
     * isManual true.
     */
    public SmartSceneBean() {
    }

    /**
     * Equality needs the exact same runtime class and compares only enabled, isTop, matchType,
     * boundForPanel, localLinkage, id, name, code, background and the three lists; two beans
     * differing only in cover, star, disable time or other fields count as equal. List fields use
     * List.equals, which matches element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartSceneBean bean = (SmartSceneBean) o;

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
        if (actions != null ? !actions.equals(bean.actions) : bean.actions != null) return false;
        return preConditions != null ? preConditions.equals(bean.preConditions) : bean.preConditions == null;
    }

    /**
     * Mixes in the same fields equals compares, each step multiplying by 31, so equal beans always
     * get equal hashes; null and false each contribute 0.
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
        result = 31 * result + (preConditions != null ? preConditions.hashCode() : 0);
        result = 31 * result + (boundForPanel ? 1 : 0);
        result = 31 * result + (localLinkage ? 1 : 0);
        return result;
    }

    public List<SceneAction> getActions() {
        return actions;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public String getBackground() {
        return background;
    }

    @Override
    public String getCode() {
        return code;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public String getCoverColor() {
        return coverColor;
    }

    @Override
    public String getCoverIcon() {
        return coverIcon;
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

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public int getRecomCoefficient() {
        return recomCoefficient;
    }

    public String getRecommandDes() {
        return recommandDes;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    /**
     * Exact complement of isSmartScene: a null or empty condition list makes a scene manual.
     */
    public boolean isManual() {
        return !isSmartScene();
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    /**
     * Goes through getConditions rather than the field, so a subclass that overrides the getter
     * changes the result.
     */
    public boolean isSmartScene() {
        return getConditions() != null && !getConditions().isEmpty();
    }

    public boolean isTop() {
        return isTop;
    }

    public void setActions(List<SceneAction> actions) {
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

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }


    @Override
    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either falls back to
     * defaultCoverColor; a stored value is prefixed as it is.
     */
    public String getColor() {
        return "#" + (TextUtils.isEmpty(coverColor) ? defaultCoverColor : coverColor);
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public void setRecomCoefficient(int recomCoefficient) {
        this.recomCoefficient = recomCoefficient;
    }

    public void setRecommandDes(String recommandDes) {
        this.recommandDes = recommandDes;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
