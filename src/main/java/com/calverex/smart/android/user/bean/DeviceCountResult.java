package com.calverex.smart.android.user.bean;

/**
 * How many devices the account holds, as the cloud counts them.
 */
public class DeviceCountResult {
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
