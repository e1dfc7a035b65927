/*
 * Pairs an int operation type with a text description that fastjson fills from the action key.
 */
package com.calverex.sdk.security.bean.alarm;

import com.alibaba.fastjson.annotation.JSONField;

public class AlarmOperationBean {

    @JSONField(name = "action")
    private String operationDescription;

    /**
     * An int code that is 0 if the JSON carries no type.
     */
    private int type;

    public String getOperationDescription() {
        return operationDescription;
    }

    public int getType() {
        return type;
    }

    public void setOperationDescription(String operationDescription) {
        this.operationDescription = operationDescription;
    }

    public void setType(int type) {
        this.type = type;
    }
}
