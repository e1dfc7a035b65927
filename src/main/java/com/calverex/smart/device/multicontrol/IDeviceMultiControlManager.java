package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;

import java.util.ArrayList;

/**
 * A device's multi control and sync control requests (the manager DevSyncControlModel,
 * SettingLinkModel and DeviceDoubleControlDataModel take). It declares the members compiled
 * callers call.
 */
public interface IDeviceMultiControlManager {

    /** The device's data points with their names in the app's language, in a home (space). */
    void getDeviceDpI18N(String devId, long spaceId, Business.ResultListener<ArrayList<DeviceDpInfoBean>> listener);
}
