package com.tuya.smart.deviceconfig.data.imodel;

import com.tuya.smart.deviceconfig.data.callback.IDataCallBack;

public interface ICameraQRCodeModel {

    void requestQrCode(String ssid, String password, String token,
                       IDataCallBack dataCallBack);

}
