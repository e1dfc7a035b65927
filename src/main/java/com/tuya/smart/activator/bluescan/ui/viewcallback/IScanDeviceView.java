/*
 * Callback contract a scan screen implements to show, hide, start and time out its search state.
 */
package com.tuya.smart.activator.bluescan.ui.viewcallback;

public interface IScanDeviceView {
    /**
     * 展示搜索状态
     */
    void showScanning();


    /**
     * 隐藏搜索状态
     */
    void hideScanning();

    /**
     * 搜索过程中状态展平超时
     */
    void onScanTimeout();

    /**
     * 开始搜索状态
     */
    void onScanStart();
}
