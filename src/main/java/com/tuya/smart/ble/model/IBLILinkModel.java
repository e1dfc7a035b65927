package com.tuya.smart.ble.model;

import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.ble.bean.BLEDevInfoBean;
import com.tuya.smart.ble.bean.BLEDpResponseBean;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.ble.bean.RequestPackage;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Contract for a single BLE device link. Most request methods queue packages and return at once;
 * results come back through handler messages, not return values.
 */
public interface IBLILinkModel {

    /**
     * make the session key
     * @return byte array
     */
    byte[] makeSessionKey();

    /**
     * get device uuid
     * @return uuid
     */
    String getDevUuid();

    /**
     * request register device
     */
    void registerDevice();

    /**
     * request activate
     */
    void activateDevice();

    /**
     * get virtual id
     * @return virtual id
     */
    String getVirtualDevId();

    /**
     * get device name
     * @return device name
     */
    String getDeviceName();

    /**
     * is need activate
     * @return need activate
     */
    boolean isNeedActivate();

    /**
     * connect to device
     */
    void connect();

    /**
     * enable notify
     */
    void enableNotify();
    /**
     * disconnect from device
     */
    void disconnect();
    /**
     * The callback passed here is not kept; only sendRequestPackages reports completion to its
     * callback.
     */
    void queryDeviceInfo(IResultCallback desc);
    void sendRequestPackages(List<RequestPackage> requests, IResultCallback iRequests);
    /**
     * isWriteOver tells the model that an empty queue means the batch has finished, rather than
     * being an error.
     */
    void sendNextPackage(boolean isWriteOver);
    void sendPendingData();
    void requestAllDpData();
    void setLoginKeyToDevice();
    void pairDevice();
    void startUpgrade(String fileUri, BLELinkPresenter.OnUpgradeListener mOnUpgradeListener);
    void sendNextUpgradePacket();
    int getUpgradeProgress();
    BLEDevInfoBean getDevInfo();
    BLEDpResponseBean getDpResponse();
    BLELinkBean getLinkBean();
    String getMacAddress();
}
