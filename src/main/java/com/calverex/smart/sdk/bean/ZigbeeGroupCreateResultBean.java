package com.calverex.smart.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The result of adding devices to, or removing them from, a Zigbee group at its gateway: the ids
 * of the devices that failed and each one's error code.
 */
public class ZigbeeGroupCreateResultBean implements Serializable {

    public ArrayList<String> failure = new ArrayList<>();

    public Map<String, Integer> errorCode = new HashMap<>();

    public ArrayList<String> getFailure() {
        return failure;
    }

    public void setFailure(ArrayList<String> failure) {
        this.failure = failure;
    }

    public Map<String, Integer> getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Map<String, Integer> errorCode) {
        this.errorCode = errorCode;
    }
}
