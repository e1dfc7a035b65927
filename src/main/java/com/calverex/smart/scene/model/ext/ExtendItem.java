package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

/**
 * One entry of the cloud's list of action extensions (getExtendItems, getAppExtendItems): the
 * executor that the action runs with and what the "add an action" list shows for it; a condition
 * extension also names its entity type and the url that creates it.
 */
public class ExtendItem implements Serializable {
    private String actionExecutor;
    private String title;
    private String description;
    private String iconUrl;
    private String entityType;
    private String jumpUrl;

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
