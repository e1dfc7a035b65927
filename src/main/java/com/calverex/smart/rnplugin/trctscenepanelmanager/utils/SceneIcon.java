/*
 * Describes one icon shown for a scene: a type, a remote url, a local drawable id, and names for
 * the default and removed states. The empty constructor with setters and the six-argument
 * constructor are two ways to fill the same fields. @Keep keeps the accessors intact, so the keys
 * taken from their names stay stable.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.utils;

import androidx.annotation.Keep;

@Keep
public class SceneIcon {

    private String defaultIconName;
    /**
     * The getter is named getIsRemoved rather than isRemoved, so a getter-based serializer such as
     * fastjson writes the key "isRemoved", not "removed".
     */
    private boolean isRemoved;
    /**
     * Reads 0 when unset. Android never assigns 0 as a resource id, so 0 means there is no local
     * drawable.
     */
    private int localResId;

    private String removeIconName;

    private String type;

    private String url;

    public SceneIcon() {
    }

    public SceneIcon(String type, String url, boolean isRemoved, String removeIconName, String defaultIconName,
            int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.removeIconName = removeIconName;
        this.defaultIconName = defaultIconName;
        this.localResId = localResId;
    }

    public interface Type {
    }

    public String getDefaultIconName() {
        return this.defaultIconName;
    }

    public boolean getIsRemoved() {
        return this.isRemoved;
    }

    public int getLocalResId() {
        return this.localResId;
    }

    public String getRemoveIconName() {
        return this.removeIconName;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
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
}
