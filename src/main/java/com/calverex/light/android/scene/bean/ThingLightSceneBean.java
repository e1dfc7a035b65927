/*
 * Holds one lighting scene as read from JSON. It carries the scene's identity, display fields,
 * brightness, a list of conditions and a list of actions, plus many flags and codes passed through
 * unchanged. Every method is a plain getter or setter over one field, so no call order matters. No
 * value is checked, copied or defaulted beyond Java's own 0, false and null. @Keep keeps the class
 * from being stripped or renamed by code shrinking, which matters because fastjson binds JSON keys
 * to field and accessor names by reflection.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.io.Serializable;
import java.util.List;

/**
 * 智能照明 - 场景详情
 */
@Keep
public class ThingLightSceneBean implements Serializable {

    /**
     * status : true
     * conditions : []
     * name : xxx
     * enabled : true
     * background : ffffff
     * id : xxxx
     * ownerId : xxxx
     */

    @JSONField(name = "id")
    private String sceneId;

    /**
     * 场景名称
     */
    private String name;

    /**
     * 背景色 HEX
     */
    private String background;

    /**
     * 主控设备ID
     */
    private String ownerId;

    /**
     * 启用状态
     */
    private boolean enabled;
    /**
     * sort is stored as a plain int, and nothing in this class orders scenes by it or rejects
     * duplicate values.
     */
    private int sort;

    /**
     * 场景执行时的亮度
     */
    private int brightPercent;

    /**
     * 场景图标 - 未点击 HEX
     */
    private String code;

    /**
     * 是否显示亮度
     */
    private boolean brightVisible;

    /**
     * 场景图标 - 已点击 HEX
     */
    private String clickIcon;
    /**
     * The fields from executeMode down to distributeShortAddress are carried as received, and the
     * class gives them no meaning. An absent value leaves an int at 0, a boolean at false and a
     * String at null.
     */
    private int executeMode;
    private String icon;
    private boolean scheduleBound;
    private boolean presetOrNot;
    private int distributedAbnormalCode;
    private int edgeCloudDataSyncStatus;
    private String parentRegionId;
    /**
     * 联动触发类型
     */
    private int subSceneType;
    private String uid;
    private int distributeShortAddress;

    /**
     * 联动规则列表
     */
    private List<SceneCondition> conditions;

    /**
     * 是否启用
     */
    private boolean status;

    /**
     * 联动动作列表
     */
    private List<ThingLightSceneActionBean> actions;
    private String actualRuleId;
    private int sceneType;

    /**
     * 预留属性，默认是false,不缓存
     */
    private boolean cached;
    private String displayColor;
    /**
     * matchType is public, unlike every other field, so code can write it directly as well as
     * through setMatchType; both paths change the same field.
     */
    public int matchType;


    /**
     * getActions returns the stored list itself, not a copy, so adding or removing through the
     * returned list changes this scene; it is null until a list is stored.
     */
    public List<ThingLightSceneActionBean> getActions() {
        return actions;
    }

    /**
     * setActions keeps the caller's list reference, so later changes the caller makes to that list
     * show up in this scene.
     */
    public void setActions(List<ThingLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public String getActualRuleId() {
        return actualRuleId;
    }

    public void setActualRuleId(String actualRuleId) {
        this.actualRuleId = actualRuleId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * brightPercent is stored without clamping, so a value outside 0 to 100 passes through
     * unchanged.
     */
    public int getBrightPercent() {
        return brightPercent;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getConditions also hands back the stored list itself, so callers should expect either an
     * empty list or null.
     */
    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    /**
     * enabled and status are separate booleans with separate accessors, and setting one never
     * changes the other.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getExecuteMode() {
        return executeMode;
    }

    public void setExecuteMode(int executeMode) {
        this.executeMode = executeMode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * getScheduleBound and isScheduleBound both read scheduleBound, so the two names always agree,
     * and setScheduleBound is the only writer.
     */
    public boolean getScheduleBound() {
        return scheduleBound;
    }

    public void setScheduleBound(boolean scheduleBound) {
        this.scheduleBound = scheduleBound;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getSubSceneType() {
        return subSceneType;
    }

    public void setSubSceneType(int subSceneType) {
        this.subSceneType = subSceneType;
    }

    public boolean isBrightVisible() {
        return brightVisible;
    }

    public void setBrightVisible(boolean brightVisible) {
        this.brightVisible = brightVisible;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public boolean isScheduleBound() {
        return scheduleBound;
    }

    /**
     * distributedAbnormalCode and edgeCloudDataSyncStatus are raw ints, and this class maps
     * neither to named states.
     */
    public int getDistributedAbnormalCode() {
        return distributedAbnormalCode;
    }

    public void setDistributedAbnormalCode(int distributedAbnormalCode) {
        this.distributedAbnormalCode = distributedAbnormalCode;
    }

    public int getEdgeCloudDataSyncStatus() {
        return edgeCloudDataSyncStatus;
    }

    public void setEdgeCloudDataSyncStatus(int edgeCloudDataSyncStatus) {
        this.edgeCloudDataSyncStatus = edgeCloudDataSyncStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * cached is only a stored flag, and nothing in this class reads it to decide whether to cache.
     */
    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isPresetOrNot() {
        return presetOrNot;
    }

    public void setPresetOrNot(boolean presetOrNot) {
        this.presetOrNot = presetOrNot;
    }

    public int getDistributeShortAddress() {
        return distributeShortAddress;
    }

    public void setDistributeShortAddress(int distributeShortAddress) {
        this.distributeShortAddress = distributeShortAddress;
    }
}
