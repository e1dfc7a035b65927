/*
 * Carries one device's binding result: device ID, enabled and bind flags, a result string and a
 * type. It is the reply type of the camera bind request and also the entry type of
 * CloudBindServiceBean's device list.
 */
package com.calverex.security.vas.setting.ipc.business.bean;

/**
 * @desc : CameraBindBean
 */
public class CameraBindBean {

    private String devId;
    /**
     * enabled and isBind are boxed Integers, so either can be null when a reply leaves it out.
     * Code that unboxes them needs a null check first.
     */
    private Integer enabled;
    private Integer isBind;
    private String result;
    private String type;

    public String getDevId() {
        return devId;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public Integer getIsBind() {
        return isBind;
    }

    public String getResult() {
        return result;
    }

    public String getType() {
        return type;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public void setIsBind(Integer isBind) {
        this.isBind = isBind;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }
}
