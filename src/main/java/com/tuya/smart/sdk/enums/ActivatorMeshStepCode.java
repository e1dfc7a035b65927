/*
 * String step codes for mesh activation, where DEVICE_FIND has the same value as in
 * ActivatorAPStepCode and ActivatorEZStepCode.
 */
package com.tuya.smart.sdk.enums;

public class ActivatorMeshStepCode
{
    /**
     * step1 : 查找到设备
     */
    public static final String DEVICE_FIND = "device_find";
    /**
     * 开始绑定设备，连接设备，拿token
     */
    @Deprecated
    public static final String DEVICE_BIND = "device_bind";
}
