/*
 * Base class for the state of one dp. The constructor copies the schema's type and icon name.
 * Subclasses turn the stored value into a JSON command through the two getDps methods, and into a
 * display status through updateStatus.
 */
package com.calverex.smart.luncherwidget.operater.bean;

import android.text.TextUtils;

import com.calverex.smart.android.device.bean.SchemaBean;

public abstract class DpOperateBean {
    public static final String INPUT_TYPE_PLAIN = "plain";
    String type;
    String dpId;
    Object curDpValue;
    String iconFont;
    String status;
    String showType;
    String name;
    /**
     * Starts at -1; no code in this class assigns it.
     */
    long groupId = -1;

    public DpOperateBean(){}
    /**
     * schemaBean must not be null; this constructor leaves name and status unset.
     */
    public DpOperateBean(String dpId, Object curDpValue, SchemaBean schemaBean, String property) {
        this.type = schemaBean.getSchemaType();
        this.dpId = dpId;
        this.curDpValue = curDpValue;
        // A null or empty property falls back to INPUT_TYPE_PLAIN.
        if (TextUtils.isEmpty(property)) {
            this.showType = INPUT_TYPE_PLAIN;
        } else {
            this.showType = property;
        }

        setIconFont(schemaBean.getIconname());
    }

    /**
     * Returns a command derived from the current value; getDps(Object) returns one for a value the
     * caller gives.
     */
    public abstract String getDps();

    public abstract String getDps(Object newSwitchStatus);

    /**
     * Setting the value through this method keeps status in step; setCurDpValue on its own leaves
     * status stale.
     */
    public void updateCurDpValue(Object newValue) {
        setCurDpValue(newValue);
        updateStatus();
    }

    public abstract void updateStatus();

    public Object getCurDpValue() {
        return curDpValue;
    }

    public String getDpId() {
        return dpId;
    }

    public String getIconFont() {
        return iconFont;
    }

    public String getName() {
        return name;
    }

    public String getShowType() {
        return showType;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

}
