/*
 * Plain request holder: a public device ID and a free-form extra object, both non-null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class VideoBitrateParams {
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
