/*
 * Holds one scene icon's data as a plain bean: a type string, a URL, a removed flag, two icon
 * names and a local resource id. The fields are filled either through the no-argument constructor
 * plus setters or through the six-argument constructor, and there is no logic or validation.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.utils;

import androidx.annotation.Keep;

@Keep
public class SceneIcon {
    public interface Type {
    }

    private String type;
    private String url;
    private boolean isRemoved;
    private String removeIconName;
    private String defaultIconName;
    private int localResId;

    public SceneIcon() {
    }

    public String getDefaultIconName() {
        return defaultIconName;
    }

    /**
     * Named getIsRemoved rather than isRemoved, so bean-style accessors see a property called
     * isRemoved.
     */
    public boolean getIsRemoved() {
        return isRemoved;
    }

    public int getLocalResId() {
        return localResId;
    }

    public String getRemoveIconName() {
        return removeIconName;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }

    public void setIsRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

    public void setRemoveIconName(String removeIconName) {
        this.removeIconName = removeIconName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SceneIcon(String type, String url, boolean isRemoved, String removeIconName, String defaultIconName, int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.removeIconName = removeIconName;
        this.defaultIconName = defaultIconName;
        this.localResId = localResId;
    }
}
