/*
 * Holds extra, mutable attributes of a scene: gateway id, linkage and panel settings, display
 * styling, the device, room and category ids it touches, and flags that steer later processing.
 * Every accessor reads or writes its field directly, with no checks, conversion or copying.
 * Collections passed to a setter therefore stay shared with the caller, and later edits on either
 * side are seen by both. Defaults differ by field: most flags start false and numbers at zero,
 * while stickyOnTop and validateDevice start true and the boxed fields start null.
 */
package com.calverex.smart.scene.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class NormalSceneExtBean implements Serializable {

    private String gwId;
    private int linkageType;
    private int outOfWork;
    /**
     * Zero by default; the class applies no unit or range to it.
     */
    private long disableTime;
    /**
     * Kept only for the deprecated accessors; nothing else in this class reads it.
     */
    @Deprecated
    private String background;
    private String arrowIconUrl;
    private String displayColor;
    // wifi 设备面板绑定状态
    private boolean boundForWiFiPanel;
    // 其余设备面板绑定状态
    private boolean boundForPanel;
    private boolean newLocalScene;
    private boolean localLinkage;
    /**
     * Boxed so that three states exist: null means never set, which is distinct from an explicit
     * false, and callers unboxing it must handle null.
     */
    private Boolean scenarioRule = null;

    // 卡片置顶
    private boolean stickyOnTop = true;
    /**
     * Boxed like scenarioRule, so it stays null until a value is set; unboxing it to int before
     * then throws NullPointerException.
     */
    private Integer ruleSource;

    private String coverIcon;
    // 所有 device id
    private Set<String> deviceIds;
    // 所有 room id
    private List<String> roomIds;
    // 所有种类
    private List<String> categorys;

    // 面板类型
    private int panelType;

    // 场景是否有定时
    private boolean hasTimer;

    // 是否填充完整数据
    private boolean fullData;
    // 是否需要清空 gid sid
    private boolean needCleanGidSid;

    // 是否需要校验设备
    private boolean validateDevice = true;

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    @Deprecated
    public String getBackground() {
        return background;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    /**
     * Returns the stored Set itself, not a copy, so adding or removing ids through it changes this
     * bean.
     */
    public Set<String> getDeviceIds() {
        return deviceIds;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public String getGwId() {
        return gwId;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public int getOutOfWork() {
        return outOfWork;
    }

    public int getPanelType() {
        return panelType;
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public Integer getRuleSource() {
        return ruleSource;
    }

    public Boolean getScenarioRule() {
        return scenarioRule;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public boolean isFullData() {
        return fullData;
    }

    public boolean isHasTimer() {
        return hasTimer;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public boolean isNeedCleanGidSid() {
        return needCleanGidSid;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public boolean isValidateDevice() {
        return validateDevice;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    @Deprecated
    public void setBackground(String background) {
        this.background = background;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    /**
     * Stores the given list reference as is; null is accepted and later returned by getCategorys.
     */
    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDeviceIds(Set<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setFullData(boolean fullData) {
        this.fullData = fullData;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public void setNeedCleanGidSid(boolean needCleanGidSid) {
        this.needCleanGidSid = needCleanGidSid;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public void setOutOfWork(int outOfWork) {
        this.outOfWork = outOfWork;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }

    public void setRuleSource(Integer ruleSource) {
        this.ruleSource = ruleSource;
    }

    /**
     * Passing null restores the unset state that the field starts in.
     */
    public void setScenarioRule(Boolean scenarioRule) {
        this.scenarioRule = scenarioRule;
    }

    /**
     * Overrides the true default; a bean built without this call reports true.
     */
    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    /**
     * Same pattern as stickyOnTop: true unless explicitly turned off here.
     */
    public void setValidateDevice(boolean validateDevice) {
        this.validateDevice = validateDevice;
    }
}
