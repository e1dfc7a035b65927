/*
 * Describes one data point that a scene action can set: id, code, name, types, default value, an
 * editable flag, a JSON value range and a JSON property schema. getTasks turns the value range
 * into an ordered key-to-label map once and keeps it, and getValueSceheamData parses the schema
 * into a ThingLightDpPropertyBean on every call.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.LinkedHashMap;

@Keep
public class ThingLightSceneActionDpBean implements Serializable {

    private String defaultValue;
    private String dpCode;
    private int dpId;
    private String dpName;
    private String dpProperty;
    private String dpType;
    private boolean editable;
    /**
     * Lazy cache filled on the first getTasks call; no setter exists for it.
     */
    private LinkedHashMap<Object, String> tasks;
    private String valueRangeJson;
    private String valueType;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDpCode() {
        return dpCode;
    }

    public int getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public String getDpProperty() {
        return dpProperty;
    }

    public String getDpType() {
        return dpType;
    }

    /**
     * Built only while tasks is null, so later calls to setValueRangeJson do not rebuild it. For
     * example, [[1,"On"],[2,"Off"]] yields {1="On", 2="Off"} in that order; an empty array leaves
     * an empty map that is kept. A repeated key overwrites the label but keeps its first position,
     * and an entry with fewer than two items throws when index 1 is read.
     */
    public LinkedHashMap<Object, String> getTasks() {
        if (tasks == null){
            tasks = new LinkedHashMap<>();
            // Each entry of the value range is a [key, label] pair
            JSONArray jsonArray = JSON.parseArray(valueRangeJson);
            if (jsonArray != null && !jsonArray.isEmpty()){
                for (Object object : jsonArray) {
                    JSONArray objectArray = JSON.parseArray(object.toString());
                    // The key keeps whatever type fastjson parsed, such as a number or a string,
                    // while the label is always turned into a String.
                    tasks.put(objectArray.get(0), objectArray.get(1).toString());
                }
            }
        }
        return tasks;
    }

    public String getValueRangeJson() {
        return valueRangeJson;
    }

    /**
     * Parses dpProperty again on each call and caches nothing, so every call returns a new object.
     */
    public ThingLightDpPropertyBean getValueSceheamData() {
        return JSON.parseObject(dpProperty, ThingLightDpPropertyBean.class);
    }

    public String getValueType() {
        return valueType;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setDpProperty(String dpProperty) {
        this.dpProperty = dpProperty;
    }

    public void setDpType(String dpType) {
        this.dpType = dpType;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setValueRangeJson(String valueRangeJson) {
        this.valueRangeJson = valueRangeJson;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
