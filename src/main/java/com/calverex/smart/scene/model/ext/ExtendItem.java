package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

/**
 * One entry of the cloud's list of action extensions (getExtendItems, getAppExtendItems): the
 * executor that the action runs with and what the "add an action" list shows for it.
 */
public class ExtendItem implements Serializable {
    private String actionExecutor;
    private String title;
    private String description;
    private String iconUrl;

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
}
