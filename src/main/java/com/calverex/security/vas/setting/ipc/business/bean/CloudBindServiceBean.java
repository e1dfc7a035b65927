/*
 * Describes one service as returned by the service info request. It holds the service's code,
 * commodity description and level, config flag, type and state, its effective and expired times,
 * its home ID, the devices bound to it, and its device-count limits. The device list reuses
 * CameraBindBean, so the bind reply and this list share one device shape. Getters return the
 * stored objects themselves and setters store the references they are given, so changing a
 * returned list or map changes this bean.
 */
package com.calverex.security.vas.setting.ipc.business.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @desc : CloudBindServiceBean
 */

public class CloudBindServiceBean {

    private String code;
    private String commodityDesc;
    /**
     * commodityLevel, configFlag and serviceType are boxed and may be null. maxDeviceCount and the
     * two times are primitives that read 0 when unset.
     */
    private Integer commodityLevel;
    private Integer configFlag;
    /**
     * The list is null until set, so callers that iterate it need a null check.
     */
    private ArrayList<CameraBindBean> deviceList;
    private String homeId;
    /**
     * A LinkedHashMap keeps its entries in insertion order, so iterating it follows the order in
     * which they were put. This map is from string to string.
     */
    private LinkedHashMap<String, String> langMap;
    private int maxDeviceCount;
    /**
     * Holds one count per string key alongside the single maxDeviceCount. The bean does not keep
     * the two consistent.
     */
    private LinkedHashMap<String, Integer> maxDeviceCountMap;
    /**
     * Stored as longs with no check that the effective time comes before the expired time.
     */
    private long serviceEffectiveTime;
    private long serviceExpiredTime;
    private Integer serviceType;
    private String state;

    public String getCode() {
        return code;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public Integer getCommodityLevel() {
        return commodityLevel;
    }

    public Integer getConfigFlag() {
        return configFlag;
    }

    public ArrayList<CameraBindBean> getDeviceList() {
        return deviceList;
    }

    public String getHomeId() {
        return homeId;
    }

    public LinkedHashMap<String, String> getLangMap() {
        return langMap;
    }

    public int getMaxDeviceCount() {
        return maxDeviceCount;
    }

    public LinkedHashMap<String, Integer> getMaxDeviceCountMap() {
        return maxDeviceCountMap;
    }

    public long getServiceEffectiveTime() {
        return serviceEffectiveTime;
    }

    public long getServiceExpiredTime() {
        return serviceExpiredTime;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public String getState() {
        return state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public void setCommodityLevel(Integer commodityLevel) {
        this.commodityLevel = commodityLevel;
    }

    public void setConfigFlag(Integer configFlag) {
        this.configFlag = configFlag;
    }

    /**
     * The caller's list is stored as is, not copied.
     */
    public void setDeviceList(ArrayList<CameraBindBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setLangMap(LinkedHashMap<String, String> langMap) {
        this.langMap = langMap;
    }

    public void setMaxDeviceCount(int maxDeviceCount) {
        this.maxDeviceCount = maxDeviceCount;
    }

    public void setMaxDeviceCountMap(LinkedHashMap<String, Integer> maxDeviceCountMap) {
        this.maxDeviceCountMap = maxDeviceCountMap;
    }

    public void setServiceEffectiveTime(long serviceEffectiveTime) {
        this.serviceEffectiveTime = serviceEffectiveTime;
    }

    public void setServiceExpiredTime(long serviceExpiredTime) {
        this.serviceExpiredTime = serviceExpiredTime;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setState(String state) {
        this.state = state;
    }
}
