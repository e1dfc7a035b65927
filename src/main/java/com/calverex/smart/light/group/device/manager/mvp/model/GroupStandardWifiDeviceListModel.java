/*
 * Model that asks the device group manager for the devices of a standard group. The group id,
 * group product id, home id and home product id are passed on unchanged, and the result comes back
 * on the caller's callback. onDestroy releases the manager.
 */
package com.calverex.smart.light.group.device.manager.mvp.model;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class GroupStandardWifiDeviceListModel extends BaseModel {
    /**
     * The manager is fetched once when the model is created and kept for its whole life.
     */
    private final IDeviceGroupManager groupManager = DeviceBusinessDataManager.getInstance().getDeviceGroupManager();

    public GroupStandardWifiDeviceListModel() {
        super(null, null);
    }

    public void queryStandardGroupDevices(long gid, String gpid, long hid, String hpid, IThingResultCallback<List<GroupDeviceBean>> listener) {
        groupManager.queryStandardGroupDeviceList(gid, gpid, hid, hpid, listener);
    }

    @Override
    public void onDestroy() {
        if (groupManager != null) {
            groupManager.onDestroy();
        }
    }
}
