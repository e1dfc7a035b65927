package com.tuya.smart.android.device.api;

import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/**
 * Multi-control rules link data points across devices within one home; rules are addressed by a
 * long key.
 */
public interface ITuyaDeviceMultiControl {


    /**
     * save multi relation config
     *
     * @param homeId           homeId
     * @param multiControlJson String multi relation config Json (MultiControlBean)
     * @param callback         callback
     */
    void saveDeviceMultiControl(long homeId, String multiControlJson, ITuyaResultCallback<MultiControlBean> callback);
    /**
     * save multi relation config
     *
     * @param homeId          homeId
     * @param multiControlBean multi relation config
     * @param callback        callback
     */
    void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback);

    /**
     * enable MultiControl Rule
     *
     * @param inMultiKey multi rule Key
     * @param callback   callback
     */
    void enableMultiControl(long inMultiKey, ITuyaResultCallback<Boolean> callback);

    /**
     * disable Multi Control Rule
     *
     * @param inMultiKe multi rule key
     * @param callback  callback
     */
    void disableMultiControl(long inMultiKe, ITuyaResultCallback<Boolean> callback);

    /**
     * 获取多控设备列表
     *
     * @param homeId   homeId
     * @param callback callback
     */
    void getMultiControlDeviceList(long homeId,ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback);

    /**
     * 获取设备dp数据，
     *
     * @param callback callback
     */
    void getDeviceDpInfoList(String outDeviceId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback);

    /**
     * 获取设备dp联动关系
     *
     * @param callback callback
     */
    void getDeviceDpLinkRelation(String outDeviceId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback);

    /**
     * 获取多控的联动关系
     *
     */
    void queryLinkInfoByDp(String outDeviceId, String linkDeviceId, ITuyaDataCallback<MultiControlLinkBean> callback);
}
