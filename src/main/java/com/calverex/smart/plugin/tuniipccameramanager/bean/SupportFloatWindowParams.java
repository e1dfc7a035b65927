/*
 * Plain request holder whose two public fields are both annotated non-null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class SupportFloatWindowParams {
    /**
     * 设备ID
     */
    @NonNull
    public String deviceId;
    /**
     * 自定义字段
     */
    @NonNull
    public Object extendParam;

}
