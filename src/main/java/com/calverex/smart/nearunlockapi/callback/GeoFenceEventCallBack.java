package com.calverex.smart.nearunlockapi.callback;

/**
 * 地理围栏事件状态回调
 */
public interface GeoFenceEventCallBack {
}
