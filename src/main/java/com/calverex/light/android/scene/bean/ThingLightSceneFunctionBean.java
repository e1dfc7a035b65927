/*
 * Holds one function offered by a scene template: its code, name, type, status, product id and the
 * list of ThingLightSceneActionDpBean entries it covers, each kept through plain getters and
 * setters with no checks.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 智能照明 - 模板功能
 */
@Keep
public class ThingLightSceneFunctionBean implements Serializable {

    /**
     * functionCode : APP
     * functionName : APP
     * status : true
     * functionType : 4
     * productId : xxxx
     * dataPoints : []
     */

    private String functionCode;
    private String functionName;
    private boolean status;
    /**
     * functionType is a raw int taken from the data; this class attaches no meaning to its values
     * and accepts any int.
     */
    private int functionType;
    private String productId;
    /**
     * getDataPoints returns the stored list itself, not a copy, so edits through it change this
     * bean; it is null until setDataPoints runs.
     */
    private List<ThingLightSceneActionDpBean> dataPoints;

    public List<ThingLightSceneActionDpBean> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(List<ThingLightSceneActionDpBean> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


}
