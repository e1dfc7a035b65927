/*
 * Turns a condition response bean into a condition wrapper that builds on ActionBeanWrapper, and
 * holds the state a condition editor needs: its operators, the chosen operator, extra info,
 * minutes and a display value. The response-bean constructor copies the entity's identity, picks
 * the data point id from the entity type, and fills the inherited range key and value lists. It
 * then reads the value type from the schema's property JSON and parses the operator list.
 * Everything else is set later through plain setters, and getType never returns null.
 */
package com.tuya.smart.scene.base.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.ConditionActionRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the ConditionExtraInfo and SchemaBean values held here are
 * serializable too. No serialVersionUID is declared, so adding or removing fields changes the
 * computed one.
 */
public class ConditionBeanWrapper extends ActionBeanWrapper implements Serializable {
    private String entitySubId;
    private ConditionExtraInfo extraInfo;
    private String choosedOperator;
    private List<String> operators;
    /**
     * Unlike entityType, this is a boxed Integer and stays null until it is set.
     */
    private Integer condType;
    private int entityType;
    private String entityId;
    private String entityName;

    private String iconUrl;


    private List<String> mcGroupNames;

    private int minutes;

    private String showValue;

    /**
     * Leaves every field at its default, so operators, schema and entity ids are null until set.
     */
    public ConditionBeanWrapper() {

    }

    public ConditionBeanWrapper(ConditionActionRespBean actionBean) {
        setName(actionBean.getEntityName());
        setId(actionBean.getId());
        setEntityType(actionBean.getEntityType());
        setEntitySubId(actionBean.getEntitySubId());

        setEntityId(actionBean.getEntityId());
        setEntityName(actionBean.getEntityName());

        // Type 1 is ENTITY_TYPE_DEVICE in ConditionEntityType. For that type the dp id comes from
        // the property's string id, so a property id of "20" gives 20L. A non-numeric id throws
        // NumberFormatException, and a null property throws NullPointerException.
        if (actionBean.getEntityType() == 1) {
            long intId = Long.parseLong(actionBean.getProperty().getId());
            setDpId(intId);
        } else {
            setDpId(actionBean.getId());
        }

        //当value是一个枚举，Map是他的id和name，数字，字符串范围或者布尔等输出的是的display
        this.actDetail = actionBean.getValueRangeDisplay();
        // Each inner list is read as a pair. The first element goes unchanged into rangeKeys and
        // the second, stringified, into rangeValues, so the two lists stay index-aligned. For
        // example, [[1,"low"],[2,"high"]] gives keys [1,2] and values ["low","high"]. A pair
        // shorter than two elements, or one with a null second element, throws.
        List<List<Object>> datas = actionBean.getValueRangeJson();
        if (datas != null) {
            for (List<Object> item : datas) {
                this.rangeKeys.add(item.get(0));
                this.rangeValues.add(item.get(1).toString());
            }
        }
        setSchema(actionBean.getProperty());
        // The type is taken only when the schema carries a non-empty property string. For example,
        // {"type":"bool"} sets "bool". If the JSON has no "type" key, setType receives null and
        // getType then reports "".
        if (schema != null && !TextUtils.isEmpty(schema.getProperty())) {
            JSONObject property = JSONObject.parseObject(schema.getProperty());
            String myType = property.getString("type");
            setType(myType);
        }

        // Replaces any earlier operator list with a fresh parse of the JSON string array. For
        // example, ["==",">"] gives a two-element list.
        operators = JSONObject.parseArray(actionBean.getOperators(), String.class);
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    /**
     * getSchema overrides the superclass accessor and returns this field.
     */
    private SchemaBean schema;

    @Override
    public SchemaBean getSchema() {
        return schema;
    }

    public void setSchema(SchemaBean schema) {
        this.schema = schema;
    }

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public String getChoosedOperator() {
        return choosedOperator;
    }

    public void setChoosedOperator(String choosedOperator) {
        this.choosedOperator = choosedOperator;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public ConditionExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getCondType() {
        return condType;
    }

    public void setCondType(Integer condType) {
        this.condType = condType;
    }

    public List<String> getMcGroupNames() {
        return mcGroupNames;
    }

    public void setMcGroupNames(List<String> mcGroupNames) {
        this.mcGroupNames = mcGroupNames;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    /**
     * Maps a null type to "" so callers can compare it with equals without a null check.
     */
    @Override
    public String getType() {
        return super.getType() == null ? "" : super.getType();
    }
}
