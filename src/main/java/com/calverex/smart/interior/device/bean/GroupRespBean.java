/*
 * Holds one group's response values as plain mutable fields with a getter and setter pair for
 * each; nothing is checked, converted or copied, so each getter returns exactly what its setter
 * last stored.
 */
package com.calverex.smart.interior.device.bean;

import java.util.Map;

/**
 * The cloud's answer for one group (group list, shared group list). The group caches keep it as it
 * came, stamped with the response time (resptime), and build GroupBean from it. Written from its
 * callers' reads and writes.
 */
public class GroupRespBean {

    /**
     * A primitive long, so it reads 0 until set and an unset id cannot be told apart from an id of
     * 0.
     */
    private long id;
    /**
     * Every String field stays null until its setter runs; no getter substitutes an empty string.
     */
    private String name;
    private String productId;
    private String meshId;
    private String localId;
    private String localKey;
    private String iconUrl;
    private String category;
    private String pv;
    /**
     * type and groupType are separate ints kept side by side; this class gives their values no
     * meaning and both default to 0.
     */
    private int type;
    private int groupType;
    /**
     * Both orders default to 0, so a response that never sets them reads the same as one that
     * sends 0.
     */
    private int displayOrder;
    private int homeDisplayOrder;
    private int deviceNum;
    /**
     * time and resptime are independent longs; setting one leaves the other untouched, and both
     * read 0 until set.
     */
    private long time;
    private long resptime;
    /**
     * Both flags read false until their setters run.
     */
    private boolean share;
    private boolean standard;
    /**
     * The three maps default to null and are kept by reference, so callers must null-check before
     * reading entries.
     */
    private Map<String, Object> dps;
    private Map<String, String> dpName;
    private Map<String, Object> dpCodes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    /**
     * Stores the given map object itself, not a copy, so later changes the caller makes to it show
     * through getDps; null is stored as given.
     */
    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    /**
     * Like setDps, this keeps the caller's map object and accepts null.
     */
    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }
}
