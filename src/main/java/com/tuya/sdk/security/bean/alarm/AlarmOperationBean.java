/*
 * Pairs an int operation type with its text, which fastjson fills from the JSON key action into
 * operationDescription.
 */
package com.tuya.sdk.security.bean.alarm;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p>报警安防操作实体
 */
public class AlarmOperationBean {

    /**
     * 操作类型
     **/
    public int type;
    /**
     * 操作描述
     */
    @JSONField(name = "action")
    public String operationDescription;

    public String getOperationDescription() {
        return operationDescription;
    }

    /**
     * The type is an int, and this class checks it against no set of allowed values.
     */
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
