package com.tuya.smart.activator.bluescan.ui.viewcallback;

import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;

import java.util.List;

/**
 * 蓝牙Wifi组合配网 界面回调
 *
 */
public interface IBlueScanDeviceView {
    /**
     * Callbacks for the combined Bluetooth and Wi-Fi pairing screen.
     */
    String getSearchKeyword();

    List<TyDisplayActiveBean> getDeviceList();

    void showDeviceList(List<TyDisplayActiveBean> beanList);

    /**
     * Unlike showDeviceList, this adds beans to what is already shown instead of replacing the
     * list.
     */
    void addDevices(List<TyDisplayActiveBean> beanList);

    void startScanning();

    void stopScanning();

    /**
     * This is the Wi-Fi network name used for pairing.
     */
    String getSsid();
    /**
     * 连接状态变更
     *
     * @param state 状态
     */
    void onStatusChanged(int state);

    /**
     * 展示激活进度
     *
     * @param percent 当前设备激活进度
     */
    void showProgress(int percent);

    /**
     * 激活成功展示激活结果
     * @param displayActiveBean 激活结果
     */
    void showDevice(TyDisplayActiveBean displayActiveBean);

    /**
     * 激活失败回调
     */
    void showActivateError(int code, String message);

    /**
     * 激活扫码设备失败回调
     */
    void showDeviceError(int code, String message);

    /**
     * 搜索扫码设备失败回调
     */
    void showScanError(int code, String message);

    /**
     * 清空设备列表
     */
    void clearDeviceList();

    /**
     * Hides the loading state.
     */
    void hideLoading();

    /**
     * The Wi-Fi password that goes with the network name.
     */
    String getPassword();

    /**
     * A device's pairing starts, is reset or is stopped, by its way.
     */
    void startDeviceActivation(TyDisplayActiveBean bean);

    void resetDeviceActivation(TyDisplayActiveBean bean);

    void stopDeviceActivation(TyDisplayActiveBean bean);

    void clearState();

    void releaseAll();

    void cancelScan();

    void retryAll();

    void refreshState();

    void openDeviceNotFound();

    void showEmptyView();

    void switchLinkMode();

    Object getTrackData();
}
