/*
 * Holds a parsed widget package description: a format version string, widget settings keyed by
 * path, the entry widget path and dependencies. Widget lookups by path come in two forms.
 * getWidgetConfig matches loosely by substring and returns a copy as a JSONObject. getWidgetSize
 * matches exactly, ignoring one leading slash, and reports a size only when the format version is
 * at least 1.0.0.
 */
package com.zenlanex.smart.gzlminiapp.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;

@Keep
public class MiniWidgetConfig {

    private String minipack;//mini app format version

    /**
     * Per-widget settings keyed by widget path; a key may or may not start with '/'.
     */
    private Map<String, Map<String, Object>> widgets;

    private String entryWidgetPath;


    private Map<String, Object> dependencies;

    /**
     * True when the part before the first '-' has at least three dot-separated numbers that
     * compare at or above 1.0.0, checked left to right. "1.2.0-beta" is new because 1 equals 1 and
     * then 2 beats 0, while "0.9.9" is not. A null, short or non-numeric value yields false.
     */
    private boolean isNewCI(String ci) {
        int[] baseVersion = new int[] {1, 0, 0};
        boolean useNew = false;
        try {
            String[] versionStr = ci.split("-");
            String[] original = versionStr[0].split("\\.");
            if (original.length >= 3) {
                for (int i = 0 ; i < 3; i++) {
                    if (Integer.parseInt(original[i]) > baseVersion[i]) {
                        useNew = true;
                        break;
                    } else if (Integer.parseInt(original[i]) < baseVersion[i]) {
                        useNew = false;
                        break;
                    } else {
                        useNew = true;
                    }
                }
            }
        } catch (Exception e) {
            useNew = false;
        }
        return useNew;
    }

    /**
     * 获取插件依赖
     */
    public Map<String, Object> getDependencies() {
        return dependencies;
    }

    public String getEntryWidgetPath() {
        return entryWidgetPath;
    }

    public String getMinipack() {
        return minipack;
    }

    @NonNull
    public JSONObject getWidgetConfig(String widgetPath) {
        if (TextUtils.isEmpty(widgetPath)) {
            return new JSONObject();
        }
        if (widgets == null) {
            return new JSONObject();
        }
        // Returns the first entry, in the map's iteration order, whose key contains the path or is
        // contained in it, so "index" can match "pages/index/widget". The JSON round trip builds a
        // new object, so edits to the result leave the stored map unchanged. No match yields an
        // empty object, never null.
        for (String path : widgets.keySet()) {
            if (path.contains(widgetPath) || widgetPath.contains(path)) {
                return JSON.parseObject(JSON.toJSONString(widgets.get(path)));
            }
        }
        return new JSONObject();
    }

    @Nullable
    public String getWidgetSize(String widgetPath) {
        if (TextUtils.isEmpty(widgetPath)) {
            return null;
        }
        if (widgets == null) {
            return null;
        }
        Map<String, Object> config = null;
        // The key and the path are compared exactly after one leading '/' is dropped from each, so
        // "/widgets/a" matches the key "widgets/a"; the first match wins.
        for (Map.Entry<String, Map<String, Object>> entry : widgets.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("/")) {
                key = key.substring(1);
            }
            String copyWidgetPath = widgetPath;
            if (widgetPath.startsWith("/")) {
                copyWidgetPath = widgetPath.substring(1);
            }
            if (key.equals(copyWidgetPath)) {
                config = entry.getValue();
                break;
            }
        }
        // A matching widget's size is reported only for packages whose minipack is 1.0.0 or newer;
        // String.valueOf turns a numeric size into its text.
        if (isNewCI(minipack) && config != null && config.containsKey("size")) {
            return String.valueOf(config.get("size"));
        }
        return null;
    }

    public Map<String, Map<String, Object>> getWidgets() {
        return widgets;
    }

    public void setDependencies(Map<String, Object> dependencies) {
        this.dependencies = dependencies;
    }

    public void setEntryWidgetPath(String entryWidgetPath) {
        this.entryWidgetPath = entryWidgetPath;
    }

    public void setMinipack(String minipack) {
        this.minipack = minipack;
    }

    public void setWidgets(Map<String, Map<String, Object>> widgets) {
        this.widgets = widgets;
    }

}
