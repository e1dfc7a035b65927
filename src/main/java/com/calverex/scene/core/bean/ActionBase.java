/*
 * Holds a scene action's fields as plain mutable state with no checks, and every field stays null
 * until its setter runs. Each field can be read two ways, through a bare accessor such as id() and
 * through a bean getter such as getId(), and both return the same reference. The setters store
 * what they are given directly, so a map passed in is shared with the caller, and later changes to
 * it show through both accessors.
 */
package com.calverex.scene.core.bean;

import com.calverex.scene.core.model.IAction;

import java.io.Serializable;
import java.util.Map;

/**
 * Core fields of a scene action: what runs it (actionExecutor), on what (entityId) and with which
 * properties.
 */
public class ActionBase implements IAction, Serializable {
    private String id;
    private String actionExecutor;
    private String entityId;
    /**
     * Serialising the action writes these maps as they are, so their keys and values must also be
     * Serializable or writing fails.
     */
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;

    /**
     * These bare accessors read the same fields as the getters below, so both styles always agree.
     */
    public String id() {
        return id;
    }

    public String actionExecutor() {
        return actionExecutor;
    }

    public String entityId() {
        return entityId;
    }

    public Map<String, Object> executorProperty() {
        return executorProperty;
    }

    public Map<String, Object> extraProperty() {
        return extraProperty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }
}
