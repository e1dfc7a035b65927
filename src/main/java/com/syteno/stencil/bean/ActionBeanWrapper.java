package com.syteno.stencil.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A scene action (or, in ConditionBeanWrapper, a condition) as the older scene editor lists it:
 * its name and ids, its type, its shown detail and the values it takes (rangeKeys) with their
 * shown names (rangeValues).
 */
public class ActionBeanWrapper implements Serializable {
    private String name;
    private long id;
    private long dpId;
    private String type;
    private SchemaBean schema;
    protected String actDetail;
    protected List<Object> rangeKeys = new ArrayList<>();
    protected List<String> rangeValues = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDpId(long dpId) {
        this.dpId = dpId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SchemaBean getSchema() {
        return schema;
    }
}
