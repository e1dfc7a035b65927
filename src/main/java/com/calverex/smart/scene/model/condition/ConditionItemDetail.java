/*
 * Holds one condition entry as a set of plain fields read and written through getters and setters,
 * with no checks or logic. It nests two other model types: a ConditionExtraInfo for extra settings
 * and a ConditionOuterProperty, which in turn holds a ConditionInnerProperty. Object fields stay
 * null and the int and long fields stay 0 until set, so readers must handle unset values.
 */
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.List;

public class ConditionItemDetail implements Serializable {
    /**
     * Same ConditionExtraInfo type that SceneCondition holds as extraInfo; null until set.
     */
    private ConditionExtraInfo condCalExtraInfo;
    private String entityId;
    private String entityName;
    private String entitySubId;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int entityType;
    /**
     * A long here, while SceneCondition keeps its id as a String.
     */
    private long id;
    private String name;
    private String newIcon;
    private String operators;
    private ConditionOuterProperty property;
    private String valueRangeDisplay;
    /**
     * Each inner list is one row of untyped values; callers must cast every element.
     * ActionDeviceDataPointDetail keeps a field of the same name as a raw String instead.
     */
    private List<List<Object>> valueRangeJson;

    public ConditionExtraInfo getCondCalExtraInfo() {
        return this.condCalExtraInfo;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public String getEntityName() {
        return this.entityName;
    }

    public String getEntitySubId() {
        return this.entitySubId;
    }

    public int getEntityType() {
        return this.entityType;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getNewIcon() {
        return this.newIcon;
    }

    public String getOperators() {
        return this.operators;
    }

    public ConditionOuterProperty getProperty() {
        return this.property;
    }

    public String getValueRangeDisplay() {
        return this.valueRangeDisplay;
    }

    public List<List<Object>> getValueRangeJson() {
        return this.valueRangeJson;
    }

    public void setCondCalExtraInfo(ConditionExtraInfo condCalExtraInfo) {
        this.condCalExtraInfo = condCalExtraInfo;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewIcon(String newIcon) {
        this.newIcon = newIcon;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public void setProperty(ConditionOuterProperty property) {
        this.property = property;
    }

    public void setValueRangeDisplay(String valueRangeDisplay) {
        this.valueRangeDisplay = valueRangeDisplay;
    }

    public void setValueRangeJson(List<List<Object>> valueRangeJson) {
        this.valueRangeJson = valueRangeJson;
    }
}
