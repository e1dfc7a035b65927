/*
 * Bundles the four values of one request for a message's picture key. MessageEncryptImageKeyBean
 * carries a businessNo as well. homeId and time are primitives, so an unset one reads as 0 rather
 * than null.
 */
package com.calverex.smart.sdk.bean.message;

/** Asks the key of one message's encrypted pictures: the message (business number), home, device and time. */
public class MessageEncryptImageKeyRequest {

    private String businessNo;
    private long homeId;
    private String deviceId;
    private long time;

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
