/*
 * String step codes for this activation flow, with the same values as ActivatorAPStepCode.
 */
package com.tuya.smart.sdk.enums;

public class ActivatorEZStepCode
{
    /**
     * step1 : 查找到设备
     */
    public static final String DEVICE_FIND = "device_find";
    /**
     * 绑定设备
     */
    public static final String DEVICE_BIND_SUCCESS = "device_bind_success";
}
