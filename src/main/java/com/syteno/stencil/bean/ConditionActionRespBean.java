package com.syteno.stencil.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.List;

/**
 * A scene condition as the cloud describes it: the entity it watches, the data point (property),
 * the operators (a JSON array string) and the values it takes, shown (valueRangeDisplay) and as
 * key/name pairs (valueRangeJson).
 */
public class ConditionActionRespBean {
    private long id;
    private int entityType;
    private String entityId;
    private String entitySubId;
    private String entityName;
    private SchemaBean property;
    private String operators;
    private String valueRangeDisplay;
    private List<List<Object>> valueRangeJson;

    public long getId() {
        return id;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public String getEntityName() {
        return entityName;
    }

    public SchemaBean getProperty() {
        return property;
    }

    public String getOperators() {
        return operators;
    }

    public String getValueRangeDisplay() {
        return valueRangeDisplay;
    }

    public List<List<Object>> getValueRangeJson() {
        return valueRangeJson;
    }
}
