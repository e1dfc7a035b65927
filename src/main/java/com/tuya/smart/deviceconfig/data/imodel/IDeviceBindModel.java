package com.tuya.smart.deviceconfig.data.imodel;

import com.tuya.smart.deviceconfig.data.callback.IDataCallBack;

public interface IDeviceBindModel {

    void bindDeviceByUuid(long homeId, String uuid, String token, IDataCallBack callBack);

    void bindDevice(long homeId, String devId, String token, IDataCallBack callBack);

    void cancelBind();
}
