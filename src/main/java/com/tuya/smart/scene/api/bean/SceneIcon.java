/*
 * Mutable bean describing a scene icon: its kind, a remote URL, a removed flag with a matching
 * icon name, a default icon name and a local resource id. It is filled either through the full
 * constructor or through the empty one plus setters.
 */
package com.tuya.smart.scene.api.bean;

public class SceneIcon {
    //类型动作还是箭头
    private String type;
    //远程图标url
    private String url;
    private boolean isRemoved;
    private String removeIconName;
    private String defaultIconName;
    private int localResId;

    public SceneIcon(String type, String url, boolean isRemoved, String removeIconName, String defaultIconName, int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.removeIconName = removeIconName;
        this.defaultIconName = defaultIconName;
        this.localResId = localResId;
    }

    /**
     * Leaves the strings null, isRemoved false and localResId 0 until setters run.
     */
    public SceneIcon() {
    }

    public boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean removed) {
        isRemoved = removed;
    }

    public String getRemoveIconName() {
        return removeIconName;
    }

    public void setRemoveIconName(String removeIconName) {
        this.removeIconName = removeIconName;
    }

    public String getDefaultIconName() {
        return defaultIconName;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

    /**
     * Allowed values for the type field; fields declared in an interface are implicitly public
     * static final.
     */
    public interface Type {
        String ACTION = "action";
        String ARROW = "arrow";
        String CONDITION = "condition";
    }
}
