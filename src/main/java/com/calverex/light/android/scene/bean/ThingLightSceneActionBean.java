/*
 * Describes one action of a light scene: the executor, the target entity, display text, property
 * maps for the executor and extras, online state, and UI info. The copy constructor moves the
 * action fields across but leaves the UI and pid fields for the caller to set.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class ThingLightSceneActionBean implements Serializable {

    /**
     * Maps a key to a list of display strings; it is stored and returned as the same reference,
     * with no copy made.
     */
    private Map<String, List<String>> actionDisplayNew;
    private String actionExecutor;
    private String entityId;
    private String entityName;
    /**
     * Values are untyped Objects, so callers cast each entry to the type its key implies.
     */
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    /**
     * Its setter is named setIsDevOnline rather than setDevOnline, so frameworks that look for
     * properties by setter name see it under that name.
     */
    private boolean isDevOnline;
    private long i18nTime;
    private String pid;
    private String uiid;
    /**
     * Two separate UI descriptors are kept; the plain one and the Android one are set and read
     * independently.
     */
    private UiInfo uiInfo;
    private UiInfo androidUiInfo;

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public UiInfo getAndroidUiInfo() {
        return androidUiInfo;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public String getUiid() {
        return uiid;
    }

    public boolean isDevOnline() {
        return isDevOnline;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public void setAndroidUiInfo(UiInfo androidUiInfo) {
        this.androidUiInfo = androidUiInfo;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setIsDevOnline(boolean isDevOnline) {
        this.isDevOnline = isDevOnline;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    /**
     * Copies the action fields of the given bean; UI info, pid, uiid and i18n time are not copied.
     *
     * @param bean
     */
    public ThingLightSceneActionBean(ThingLightSceneActionBean bean){
        // Maps are assigned by reference, so the copy and the source share actionDisplayNew,
        // executorProperty and extraProperty; changing an entry through one shows up in the other.
        this.setActionExecutor(bean.getActionExecutor());
        this.setEntityId(bean.getEntityId());
        this.setEntityName(bean.getEntityName());
        this.setActionDisplayNew(bean.getActionDisplayNew());
        this.setExecutorProperty(bean.getExecutorProperty());
        this.setExtraProperty(bean.getExtraProperty());
        this.setIsDevOnline(bean.isDevOnline());
    }

    /**
     * Leaves every field at its default, with the maps null until they are set.
     */
    public ThingLightSceneActionBean() {
    }
}
