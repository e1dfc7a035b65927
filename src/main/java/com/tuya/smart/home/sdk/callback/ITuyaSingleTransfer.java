package com.tuya.smart.home.sdk.callback;

import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * A device's transfer channel: which devices' packets are subscribed, the channel's connection, and
 * the listeners told of its state and of each packet.
 */
public interface ITuyaSingleTransfer {

    void subscribeDevice(String devId, IResultCallback callback);

    void unSubscribeDevice(String devId, IResultCallback callback);

    void startConnect();

    void stopConnect();

    void registerTransferCallback(ITuyaTransferCallback callback);

    void unRegisterTransferCallback(ITuyaTransferCallback callback);

    void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener);

    void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener);
}
