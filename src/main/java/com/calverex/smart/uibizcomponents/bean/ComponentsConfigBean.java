/*
 * Configuration bean for one UI component: a string map of bindings plus four sections (container,
 * feature, layout, themeIds) kept as fastjson JSONObject trees rather than typed beans. @Keep
 * stops code shrinking from stripping or renaming it. The fields are public and also have plain
 * accessors.
 */
package com.calverex.smart.uibizcomponents.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class ComponentsConfigBean {

    public Map<String, String> bind;

    public JSONObject container;

    public JSONObject feature;

    public JSONObject layout;

    public JSONObject themeIds;

    public Map<String, String> getBind() {
        return bind;
    }

    public JSONObject getContainer() {
        return container;
    }

    public JSONObject getFeature() {
        return feature;
    }

    public JSONObject getLayout() {
        return layout;
    }

    public JSONObject getThemeIds() {
        return themeIds;
    }

    public void setBind(Map<String, String> bind) {
        this.bind = bind;
    }

    public void setContainer(JSONObject container) {
        this.container = container;
    }

    public void setFeature(JSONObject feature) {
        this.feature = feature;
    }

    public void setLayout(JSONObject layout) {
        this.layout = layout;
    }

    public void setThemeIds(JSONObject themeIds) {
        this.themeIds = themeIds;
    }
}
