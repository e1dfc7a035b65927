/*
 * Mutable holder for one found device, used for its display title, gateway id, add/activation
 * status, selection, version and AP flags, and a find counter.
 */
package com.tuya.sdk.config.presenter;

public class FindDeviceMode {
    /**
     * The four constants are the values for status. The field starts at -1, outside this set,
     * until setStatus is called.
     */
    public static final int STATUS_ADD_SUCCESS = 0;

    public static final int STATUS_ADD_FAILURE = 1;

    public static final int STATUS_ACTIVE_DEVICE = 2;

    public static final int STATUS_ACTIVE_GET_INFO = 3;

    private String title;

    private String gwId;

    private boolean success;

    /**
     * -1 marks a status that has not been set.
     */
    private int status = -1;

    private boolean select;

    private boolean newVersion;

    private int mFindTime;

    private boolean AP;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * Getter and setter keep the field's own prefixed name, so callers must use getmFindTime and
     * setmFindTime.
     */
    public int getmFindTime() {
        return mFindTime;
    }

    public void setmFindTime(int mFindTime) {
        this.mFindTime = mFindTime;
    }

    public void setAP(boolean AP) {
        this.AP = AP;
    }

    public boolean isAP() {
        return AP;
    }
}
