/*
 * One shared instance sends node id lookups and access control updates to MatterCloudApi and keeps
 * bound devices in MatterDeviceCache. It holds no state beyond its API object.
 */
package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.ArrayList;
import java.util.Set;

/** Where bound Matter devices are kept: the local cache, and the cloud for node ids and access lists. */
public final class MatterDeviceRepository {
    private static final MatterDeviceRepository INSTANCE = new MatterDeviceRepository();
    private final MatterCloudApi cloudApi = new MatterCloudApi();

    public static MatterDeviceRepository getInstance() {
        return INSTANCE;
    }

    public void getDeviceNodeIds(Set<String> devIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
        cloudApi.getDeviceNodeIds(devIds, callback);
    }

    /**
     * The cloud's device id and name are copied onto the Matter bean first, because the cache keys
     * by device id and drops a bean whose id is null. Both beans must be non-null.
     */
    public void saveMatterDevice(DeviceBean deviceBean, ThingMatterDeviceBean matterDeviceBean) {
        matterDeviceBean.setDevId(deviceBean.getDevId());
        matterDeviceBean.setDevName(deviceBean.getName());
        MatterDeviceCache.getInstance().putMatterDeviceBean(matterDeviceBean);
    }

    /**
     * A null callback is accepted; the update then runs with no answer.
     */
    public void writeAccessControlList(String devId, IResultCallback callback) {
        cloudApi.updateAccessControlList(devId, callback);
    }
}
