/*
 * Contract for a device data cache with two styles of access. Synchronous getters return devices,
 * dps and schema maps directly. Asynchronous lookups report through a typed data callback instead
 * of returning a value. Several of these take a list of ids or beans and answer with one list, and
 * onDestroy handles teardown.
 */
package com.tuya.smart.interior.device;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.bean.ProductVerBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.LocalKeyBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.List;
import java.util.Map;

public interface ITuyaDeviceDataCacheManager {

    List<DeviceBean> getDevList();

    void setTraceIdAndBizDm(String providerName, String bizDm);

    DeviceBean getDev(String devId);

    boolean removeDev(String devId);

    Map<String, Object> getDps(String devId);

    /**
     * Single-key form of getDps; dp values are typed as Object, so callers must cast them.
     */
    Object getDp(String devId, String key);

    /**
     * Declared void, so any queried values must arrive by some other path than this call.
     */
    void queryDps(String devId);

    Map<String, SchemaBean> getSchemaBean(String devId);

    /**
     * Takes both a single device id and a list of ids; the signature does not say how the two are
     * combined.
     */
    void getLocalKeyByDeviceId(String devId, List<String> devIds, ITuyaDataCallback<List<LocalKeyBean>> callback);

    void getDeviceBizPropBeanBatch(List<String> list, ITuyaDataCallback<List<DeviceBizPropBean>> callback);

    void getPanelInfoBeanBatch(List<ProductVerBean> list, ITuyaDataCallback<List<ProductPanelInfoBean>> callback);

    void getSubDevList(String gwId, ITuyaDataCallback<List<DeviceBean>> callback);

    void getDevice(String devId, ITuyaDataCallback<DeviceBean> callback);

    /**
     * Overload that adds a group id to the device id used by the other form.
     */
    void getDevice(long groupId, String devId, ITuyaDataCallback<DeviceBean> callback);

    void getSubDev(String gwId, String nodeId, ITuyaDataCallback<DeviceBean> callback);

    /**
     * Turns raw device response beans into device beans and delivers them as one list through the
     * callback.
     */
    void getSchemaBean(List<DeviceRespBean> devRespBeanList, ITuyaDataCallback<List<DeviceBean>> callback);

    void getGroupSchemaBean(List<GroupRespBean> groupBeanList, ITuyaDataCallback<List<GroupBean>> callback);

    /**
     * Takes a boxed Long, so null is accepted at compile time.
     */
    void getGroup(Long groupId, ITuyaDataCallback<GroupBean> callback);

    void getStandardProductConfig(String productId, ITuyaDataCallback<ProductStandardConfig> callback);

    void onDestroy();
}
