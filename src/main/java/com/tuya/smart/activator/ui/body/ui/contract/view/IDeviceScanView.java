/*
 * View contract for a scan page: results, loading state and tips.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

public interface IDeviceScanView {

    void onScanResult(String result);
    void showLoading();
    void hideLoading();
    void showScanTip();
}
