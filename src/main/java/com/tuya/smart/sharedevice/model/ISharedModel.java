package com.tuya.smart.sharedevice.model;

/**
 * 共享设备的相关接口
 */
public interface ISharedModel {
}
