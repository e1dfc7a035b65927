/*
 * Holds the start, success and failure log maps and the timing and outcome values for one device
 * binding run, shared by reference with whoever is handed this object. The constructor keeps the
 * maps as given, without copying, so entries added later through the getters, such as the type
 * entry ApConfigUDP.start puts into the start map, land in the caller's own map. The time fields
 * stay zero and both flags stay false until a setter is called.
 */
package com.tuya.sdk.config.presenter;

import java.util.Map;

public class BindDeviceUpdateLogManager {

    private Map<String, Object> successLogMap;
    private Map<String, Object> failureLogMap;
    private Map<String, Object> startLogMap;
    /**
     * No unit or order is enforced; both times hold whatever the caller passes, and nothing here
     * computes their difference.
     */
    private long configStartTime;
    private long configEndTime;
    /**
     * Plain flags with no link to each other, so both can be true at once.
     */
    private boolean isHasUpdateSuccess;
    private boolean isConfigFailure;

    public boolean isHasUpdateSuccess() {
        return isHasUpdateSuccess;
    }

    public void setHasUpdateSuccess(boolean hasUpdateSuccess) {
        isHasUpdateSuccess = hasUpdateSuccess;
    }

    public boolean isConfigFailure() {
        return isConfigFailure;
    }

    public void setConfigFailure(boolean configFailure) {
        isConfigFailure = configFailure;
    }

    /**
     * Parameter order is start, success, failure. A null map is stored as null, and
     * ApConfigUDP.start would then throw when it adds its type entry.
     */
    public BindDeviceUpdateLogManager(Map<String, Object> startLogMap, Map<String, Object> successLogMap, Map<String, Object> failureLogMap) {
        this.successLogMap = successLogMap;
        this.failureLogMap = failureLogMap;
        this.startLogMap = startLogMap;
    }

    public long getConfigStartTime() {
        return configStartTime;
    }

    public void setConfigStartTime(long configStartTime) {
        this.configStartTime = configStartTime;
    }

    public long getConfigEndTime() {
        return configEndTime;
    }

    public void setConfigEndTime(long configEndTime) {
        this.configEndTime = configEndTime;
    }

    public Map<String, Object> getSuccessLogMap() {
        return successLogMap;
    }

    public void setSuccessLogMap(Map<String, Object> successLogMap) {
        this.successLogMap = successLogMap;
    }

    public Map<String, Object> getFailureLogMap() {
        return failureLogMap;
    }

    public void setFailureLogMap(Map<String, Object> failureLogMap) {
        this.failureLogMap = failureLogMap;
    }

    public Map<String, Object> getStartLogMap() {
        return startLogMap;
    }

    public void setStartLogMap(Map<String, Object> startLogMap) {
        this.startLogMap = startLogMap;
    }
}
