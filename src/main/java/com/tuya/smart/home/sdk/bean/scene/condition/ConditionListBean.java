/*
 * Holds one scene condition entry: a display name, a type code, an id, a match property with its
 * operators, and the name and type of the entity it refers to. The no-argument constructor and the
 * setters fill it field by field. The ActionBean constructor instead takes the name and type from
 * the bean's schema and picks the property from the bean's type string. For "bool" and "enum" it
 * builds maps from rangeKeys paired with rangeValues; for "value" and "timer" it parses the
 * schema's property JSON with fastjson. IProperty extends Serializable, so the property field
 * serializes along with the bean.
 */
package com.tuya.smart.home.sdk.bean.scene.condition;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.ActionBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionActionBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.BoolProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.TimerProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ConditionListBean implements Serializable {
    private static final long serialVersionUID = 304714977183918709L;
    /**
     * 条件大类
     */
    private String name;    //名称
    private String newIcon;
    /**
     * 条件小类，也是type
     */
    private String type;    //区分类型
    private long id;
    /**
     * When built from an ActionBean this is a BoolProperty, ValueProperty, EnumProperty or
     * TimerProperty. It stays null when the bean's type is empty or matches none of the four
     * cases.
     */
    private IProperty property;
    private List<String> operators;//操作

    private String entityName;//设备或者群组名字
    private int entityType;//实体类型

    public ConditionListBean() {
    }

    public String getEntityName() {
        return entityName;
    }

    public int getEntityType() {
        return entityType;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public List<String> getOperators() {
        return operators;
    }

    public IProperty getProperty() {
        return property;
    }

    public String getType() {
        return type;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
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

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public void setProperty(IProperty property) {
        this.property = property;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getSchema() is dereferenced with no null check, so the bean passed in must carry a schema.
     */
    public ConditionListBean(ActionBean bean) {
        name = bean.getSchema().getName();
        type = bean.getSchema().getCode();
        if (bean instanceof ConditionActionBean) {
            ConditionActionBean conditionActionBean = (ConditionActionBean) bean;
            // For a ConditionActionBean whose entity type is 9 or 11, the entity sub-id replaces
            // the schema code as the type. Every other entity type keeps the code.
            if(conditionActionBean.getEntityType() == 9 || conditionActionBean.getEntityType() == 11) {
                type = conditionActionBean.getEntitySubId();
            }
        }
        // A null or empty type skips the switch, and an unmatched type falls through it; in both
        // cases property stays null.
        if (!TextUtils.isEmpty(bean.getType())) {
            switch (bean.getType()) {
                case "bool":
                    property = new BoolProperty();
                    HashMap<Boolean, Object> bools = ((BoolProperty) property).getBoolMap();
                    // Each key is paired with the value at the same position in rangeValues, found
                    // through indexOf, so the two lists must line up and rangeValues needs at
                    // least as many entries. For example, keys [true, false] with values ["on",
                    // "off"] give {true: "on", false: "off"}. A key that is not a Boolean makes
                    // the cast throw ClassCastException.
                    for (Object obj : bean.rangeKeys) {
                        bools.put((Boolean) obj, bean.rangeValues.get(bean.rangeKeys.indexOf(obj)));
                    }
                    break;
                case "value":
                    // The schema's property string is parsed as JSON straight into a
                    // ValueProperty.
                    property = JSON.parseObject(bean.getSchema().getProperty(), ValueProperty.class);
                    break;
                case "enum":
                    property = new EnumProperty();
                    HashMap<Object, Object> enums = ((EnumProperty) property).getEnums();
                    // This uses the same index pairing as the bool case, but keys of any type are
                    // kept as they are.
                    for (Object obj : bean.rangeKeys) {
                        enums.put(obj, bean.rangeValues.get(bean.rangeKeys.indexOf(obj)));
                    }
                    break;
                case "timer":
                    property = JSON.parseObject(bean.getSchema().getProperty(), TimerProperty.class);
                    break;
            }
        }
    }
}
