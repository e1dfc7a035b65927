/*
 * Holds one camera's binding entry from the camera list request: UUID, service code, owner type
 * and a bind flag, each with a plain getter and setter.
 */
package com.calverex.security.vas.setting.ipc.business.bean;

/**
 * @desc : CameraNewBindBean
 */
public class CameraNewBindBean {

    /**
     * The primitive fields read false and 0 when unset, unlike the boxed fields in CameraBindBean.
     * The getter isIsBind keeps the full field name after "is".
     */
    private boolean isBind;
    private int ownerType;
    private String serviceCode;
    private String uuid;


    public int getOwnerType() {
        return ownerType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
