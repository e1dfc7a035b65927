package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;

import java.util.ArrayList;

/**
 * A device's multi control and sync control requests (the manager DevSyncControlModel,
 * SettingLinkModel and DeviceDoubleControlDataModel take). It declares the members compiled
 * callers call.
 */
public interface IDeviceMultiControlManager {

    /** The device's data points with their names in the app's language, in a home (space). */
    void getDeviceDpI18N(String devId, long spaceId, Business.ResultListener<ArrayList<DeviceDpInfoBean>> listener);

    /** The multi control groups that a target device's data point may join, seen from a device. */
    void getBoundMultiControlGroupInfo(String devId, String targetDevId, String dpId, String schemaType, long spaceId, Business.ResultListener<MenuSwitchDetailBean> listener);

    /** The devices of a home (space) that support multi control. */
    void getSupportMultiControlGroupDeviceList(long spaceId, Business.ResultListener<ArrayList<PanelLinkageDeviceBean>> listener);

    /** The data points of a device that can take part in multi control. */
    void getDeviceSupportMultiControlDps(String devId, Business.ResultListener<ControlDeviceDpBean> listener);

    /** The multi control group of a device's data point. */
    void queryMultiControlGroupInfo(String devId, int dpId, long spaceId, Business.ResultListener<PanelMultiGroupLinkBean> listener);

    /** Saves a multi control group, given as its JSON text. */
    void updateMultiControlGroup(String groupExpr, long spaceId, Business.ResultListener<GroupMultiExprBean> listener);

    /** Turns a multi control group on; the answer is the cloud's "true" or "false". */
    void enableMultiControlGroup(long multiControlId, long spaceId, Business.ResultListener<String> listener);

    /** Turns a multi control group off; the answer is the cloud's "true" or "false". */
    void disableMultiControlGroup(long multiControlId, long spaceId, Business.ResultListener<String> listener);

    /** The sync control groups and devices that a device may follow, in a room (0: the whole home). */
    void queryMultiControlGroupInfo(String devId, long roomId, Business.ResultListener<DeviceSyncControlBean> listener);

    /** Saves a device's sync control group under a name in a home (space). */
    void updateDeviceSyncControlGroup(long groupId, String name, long spaceId, long devGroupId, Business.ResultListener<Boolean> listener);

    /** Ends the manager's pending requests. */
    void onDestroy();
}
