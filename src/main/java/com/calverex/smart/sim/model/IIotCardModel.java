/*
 * Data-access contract for the IoT card flow, with one asynchronous query per operation. The
 * operations fetch card info, fetch the real-name authorization data, sync the real-name state for
 * a card by its ICCID, and build the IPC real-name page URL. Every result arrives through an
 * IThingDataCallback.
 */
package com.calverex.smart.sim.model;

import android.net.Uri;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

public interface IIotCardModel {

    /**
     * 查询指定设备的卡信息
     */
    void getIotCardInfo(String deviceId, String emp, IThingDataCallback<IotCardInfoBean> resultCallback);

    /**
     * 查询指定设备的实名链接
     */
    void getRealNameAuth(String deviceId, IThingDataCallback<RealNameAuthBean> resultCallback);

    /**
     * 同步实名状态
     */
    void syncRealNameState(String deviceId, String iccid, IThingDataCallback<Boolean> resultCallback);

    /**
     * 获取ipc实名流程的url
     */
    void getIpcPageUrl(String homeId, long maxDeviceCount, IThingDataCallback<Uri> resultCallback);

}
