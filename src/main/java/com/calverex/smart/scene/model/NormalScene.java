/*
 * Holds one scene rule as a mutable, serializable bean: its identity, look, flags, conditions,
 * actions and pre-conditions. Two sets of readers sit over the same fields. The bean-style getters
 * and setters hand out and take in the stored lists themselves, while the ILinkageRule accessors
 * wrap each list in a read-only view. Only getDisplayColor and sceneType compute anything; every
 * other member stores or returns one field. Objects come from the empty constructor, a
 * field-by-field copy of another scene, or a constructor that fills twenty of the fields and
 * leaves the rest at their initializers.
 */
package com.calverex.smart.scene.model;

import android.text.TextUtils;

import com.calverex.scene.core.model.IAction;
import com.calverex.scene.core.model.ICondition;
import com.calverex.scene.core.model.ILinkageRule;
import com.calverex.scene.core.model.IPreCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.edit.PreCondition;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NormalScene implements ILinkageRule, Serializable {

    /**
     * Starts at 1, which the empty constructor keeps; the copy constructor and the long
     * constructor both overwrite it.
     */
    private int matchType = 1;
    private String ownerId;
    private String id;
    private String coverIcon;
    private String name;
    /**
     * display color
     */
    private String displayColor;
    private boolean enabled;
    private boolean boundForPanel;
    /**
     * Starts true, so a scene made with the empty constructor reads as sticky until
     * setStickyOnTop(false) is called; the long constructor takes the value from its argument
     * instead.
     */
    private boolean stickyOnTop = true;
    private boolean boundForWiFiPanel;
    private boolean newLocalScene;
    private String arrowIconUrl;
    /**
     * Drives sceneType. Null, an empty list, or a single condition whose entity type is 99 makes
     * the scene manual, and anything else makes it automation.
     */
    private List<SceneCondition> conditions;
    private List<SceneAction> actions;
    private boolean localLinkage;
    private List<PreCondition> preConditions;
    private int panelType;
    private long disableTime;
    private boolean fullData;
    /**
     * Whether the cloud is to clear the gid and sid of the scene's standard-scene actions when it
     * is saved.
     */
    private boolean needCleanGidSid;
    private int outOfWork;
    /**
     * Boxed, so null stands for a value that was never set; a caller that unboxes it into an int
     * gets a NullPointerException.
     */
    private Integer ruleGenre;
    private List<SceneCondition> statusConditions;
    private List<String> roomIds;
    /** Where the rule was made, as the cloud gives it. */
    private int ruleSource;
    /** The device categories that the scene's rules touch, as the cloud lists them. */
    private List<String> categorys;
    /** The ids of the devices that the scene's rules touch. */
    private Set<String> deviceIds;
    /**
     * In this class attribute, auditStatus, matchStatus, orderWeight, ruleType and uid have no
     * setter, and only the copy constructor writes them. They are read through the ILinkageRule
     * accessors; the boxed ones return null when unset.
     */
    private Integer attribute;
    private int auditStatus;
    private Integer matchStatus;
    private Integer orderWeight;
    private Integer ruleType;
    private int subMatchType;
    private String uid;

    /** The relation (home) the list answer was fetched for, and the scene's place in it. */
    private String relationId;

    private int index;

    /**
     * Three states: null when never set, otherwise true or false; unboxing a null value throws.
     */
    private Boolean scenarioRule;

    /** Whether the scene has a timer (a delayed run) set. */
    private boolean hasTimer;

    /** Whether a run checks the scene's devices first (false for a member whose home role is invalid). */
    private boolean validateDevice = true;

    /**
     * Leaves every field at its initializer: matchType 1, stickyOnTop and validateDevice true, and
     * everything else null, zero or false.
     */
    public NormalScene() {
    }

    /**
     * A copy of [other] with every field taken over; the lists are shared, not copied.
     */
    public NormalScene(NormalScene other) {
        this.matchType = other.matchType;
        this.ownerId = other.ownerId;
        this.id = other.id;
        this.coverIcon = other.coverIcon;
        this.name = other.name;
        this.displayColor = other.displayColor;
        this.enabled = other.enabled;
        this.boundForPanel = other.boundForPanel;
        this.stickyOnTop = other.stickyOnTop;
        this.boundForWiFiPanel = other.boundForWiFiPanel;
        this.newLocalScene = other.newLocalScene;
        this.arrowIconUrl = other.arrowIconUrl;
        // Because the lists and the deviceIds set are the same objects as in other, adding a
        // condition to either scene's list shows up in both, while a later setConditions on one
        // leaves the other untouched.
        this.conditions = other.conditions;
        this.actions = other.actions;
        this.localLinkage = other.localLinkage;
        this.preConditions = other.preConditions;
        this.panelType = other.panelType;
        this.disableTime = other.disableTime;
        this.fullData = other.fullData;
        this.needCleanGidSid = other.needCleanGidSid;
        this.outOfWork = other.outOfWork;
        this.ruleGenre = other.ruleGenre;
        this.statusConditions = other.statusConditions;
        this.roomIds = other.roomIds;
        this.ruleSource = other.ruleSource;
        this.categorys = other.categorys;
        this.deviceIds = other.deviceIds;
        this.attribute = other.attribute;
        this.auditStatus = other.auditStatus;
        this.matchStatus = other.matchStatus;
        this.orderWeight = other.orderWeight;
        this.ruleType = other.ruleType;
        this.subMatchType = other.subMatchType;
        this.uid = other.uid;
        this.relationId = other.relationId;
        this.index = other.index;
        this.scenarioRule = other.scenarioRule;
        this.hasTimer = other.hasTimer;
        this.validateDevice = other.validateDevice;
    }

    /**
     * Sets twenty fields, and its parameter order does not follow field order: conditions comes
     * before displayColor, and localLinkage before arrowIconUrl, so match positions with care.
     * Fields it skips keep their initializers, so needCleanGidSid, ruleGenre, statusConditions,
     * roomIds, relationId, index, hasTimer and the ILinkageRule-only fields stay unset while
     * validateDevice stays true.
     */
    public NormalScene(int matchType, String ownerId, String id, String coverIcon, String name,
                       List<SceneCondition> conditions, String displayColor,
                       List<SceneAction> actions, boolean enabled, boolean boundForPanel,
                       boolean stickyOnTop, boolean boundForWiFiPanel, boolean newLocalScene,
                       boolean localLinkage, String arrowIconUrl,
                       List<PreCondition> preConditions, int panelType, long disableTime, boolean fullData, int outOfWork) {
        this.matchType = matchType;
        this.ownerId = ownerId;
        this.id = id;
        this.coverIcon = coverIcon;
        this.name = name;
        this.conditions = conditions;
        this.displayColor = displayColor;
        this.actions = actions;
        this.enabled = enabled;
        this.boundForPanel = boundForPanel;
        this.stickyOnTop = stickyOnTop;
        this.boundForWiFiPanel = boundForWiFiPanel;
        this.newLocalScene = newLocalScene;
        this.localLinkage = localLinkage;
        this.arrowIconUrl = arrowIconUrl;
        this.preConditions = preConditions;
        this.panelType = panelType;
        this.disableTime = disableTime;
        this.fullData = fullData;
        this.outOfWork = outOfWork;
    }

    public boolean isHasTimer() {
        return hasTimer;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public boolean getValidateDevice() {
        return validateDevice;
    }

    /**
     * Its only effect is to overwrite the flag; the check that the flag controls runs in callers.
     */
    public void setValidateDevice(boolean validateDevice) {
        this.validateDevice = validateDevice;
    }

    /**
     * Returns the stored list itself, so edits made through it change this scene; actions() offers
     * a read-only view instead.
     */
    public List<SceneAction> getActions() {
        return actions;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public String getDisplayColor() {
        // A null or empty field falls back to the fixed code "63A993", so the result is never null
        // or empty. The field itself keeps its null or "", and no '#' is added, unlike
        // RecommendScene.getColor.
        return TextUtils.isEmpty(displayColor) ? "63A993" : displayColor;
    }

    public String getId() {
        return id;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getName() {
        return name;
    }

    public int getOutOfWork() {
        return outOfWork;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getPanelType() {
        return panelType;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFullData() {
        return fullData;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public SceneType sceneType() {
        // Worked cases: null or [] gives manual; [type 99] gives manual; [type 99, type 99] gives
        // automation because the size is 2; [type 1] gives automation. A one-item list whose
        // element is null throws NullPointerException on getEntityType.
        return conditions == null || conditions.size() == 0 || (conditions.size() == 1 && conditions.get(0).getEntityType() == 99) ? SceneType.SCENE_TYPE_MANUAL : SceneType.SCENE_TYPE_AUTOMATION;
    }

    public void setActions(List<SceneAction> actions) {
        this.actions = actions;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFullData(boolean fullData) {
        this.fullData = fullData;
    }

    public boolean getNeedCleanGidSid() {
        return needCleanGidSid;
    }

    public void setNeedCleanGidSid(boolean needCleanGidSid) {
        this.needCleanGidSid = needCleanGidSid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public void setOutOfWork(int outOfWork) {
        this.outOfWork = outOfWork;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    /**
     * Returns the live set shared with any copy made by the copy constructor.
     */
    public Set<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(Set<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Integer getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(Integer ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public List<SceneCondition> getStatusConditions() {
        return statusConditions;
    }

    public void setStatusConditions(List<SceneCondition> statusConditions) {
        this.statusConditions = statusConditions;
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }

    public int getRuleSource() {
        return ruleSource;
    }

    public void setRuleSource(int ruleSource) {
        this.ruleSource = ruleSource;
    }

    @Override
    public List<IAction> actions() {
        // Wraps the stored list in a read-only view rather than copying it. Later edits made
        // through getActions show through the view, but a later setActions leaves an earlier view
        // pointing at the old list. Null stays null, so callers must check before iterating; the
        // explicit type argument lets a List of SceneAction be handed out as a List of IAction
        // without copying.
        return actions == null ? null : Collections.<IAction>unmodifiableList(actions);
    }

    @Override
    public Integer attribute() {
        return attribute;
    }

    @Override
    public int auditStatus() {
        return auditStatus;
    }

    @Override
    public List<ICondition> conditions() {
        // Same view rule as actions(): null in gives null out, and later edits to the stored list
        // remain visible.
        return conditions == null ? null : Collections.<ICondition>unmodifiableList(conditions);
    }

    @Override
    public boolean enabled() {
        return enabled;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Integer matchStatus() {
        return matchStatus;
    }

    @Override
    public int matchType() {
        return matchType;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Integer orderWeight() {
        return orderWeight;
    }

    @Override
    public String ownerId() {
        return ownerId;
    }

    @Override
    public List<IPreCondition> preConditions() {
        // Same view rule as actions(), applied to the pre-condition list.
        return preConditions == null ? null : Collections.<IPreCondition>unmodifiableList(preConditions);
    }

    @Override
    public Integer ruleGenre() {
        return ruleGenre;
    }

    @Override
    public Integer ruleType() {
        return ruleType;
    }

    @Override
    public List<ICondition> statusConditions() {
        // Same view rule as actions(); statusConditions is kept apart from conditions and does not
        // affect sceneType.
        return statusConditions == null ? null : Collections.<ICondition>unmodifiableList(statusConditions);
    }

    @Override
    public int subMatchType() {
        return subMatchType;
    }

    @Override
    public String uid() {
        return uid;
    }

    /**
     * Reads the same field as isEnabled() and the ILinkageRule enabled(), so all three always
     * agree.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public int getSubMatchType() {
        return subMatchType;
    }

    public void setSubMatchType(int subMatchType) {
        this.subMatchType = subMatchType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Boolean getScenarioRule() {
        return scenarioRule;
    }

    public void setScenarioRule(Boolean scenarioRule) {
        this.scenarioRule = scenarioRule;
    }
}
