/*
 * Holds one device warning record as a mutable bean: the device and product ids, a numeric warn
 * level, the latest warning time as a long, and a record id, with plain getters, setters and a
 * readable toString.
 */
package com.calverex.smart.device.list.api.bean;

public class WarnBean {
    private String devId;
    private int warnLevel;
    private long latestWarnTime;
    private String productId;
    private long id;

    public String getDevId() {
        return devId;
    }

    public long getId() {
        return id;
    }

    public long getLatestWarnTime() {
        return latestWarnTime;
    }

    public String getProductId() {
        return productId;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatestWarnTime(long latestWarnTime) {
        this.latestWarnTime = latestWarnTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    @Override
    public String toString() {
        // Prints devId, warnLevel, latestWarnTime, productId and id in that order; the two string
        // fields are quoted and appear as null when unset.
        return "WarnBean{" +
                "devId='" + devId + '\'' +
                ", warnLevel=" + warnLevel +
                ", latestWarnTime=" + latestWarnTime +
                ", productId='" + productId + '\'' +
                ", id=" + id +
                '}';
    }
}
