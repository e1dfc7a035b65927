package com.tuya.smart.interior.device;

/**
 * @Description mesh透传数据监听器
 */
public interface ITuyaMeshRawReportListener {
}
