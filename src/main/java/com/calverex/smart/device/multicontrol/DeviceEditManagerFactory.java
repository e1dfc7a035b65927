/*
 * Sends a device's multi control and sync control requests to the cloud. Each method fills an
 * ApiParams with an API name, a version and post fields, requires a session, and passes the
 * caller's listener to Business's asyncRequest, asyncArrayList or asyncRequestBoolean, which parse
 * the answer into the listener's type. Most requests also set the home (space) id as gid;
 * getDeviceSupportMultiControlDps and the sync control group query send none.
 * enableMultiControlGroup and disableMultiControlGroup share multiControlStatus and differ only in
 * the API name.
 */
package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.base.ApiParams;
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
 * The manager DeviceBusinessDataManager hands out as IDeviceMultiControlManager.
 */
public class DeviceEditManagerFactory extends Business implements IDeviceMultiControlManager {

    @Override
    public void getDeviceDpI18N(String devId, long spaceId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        ApiParams params = new ApiParams("thing.m.linkage.multi.query.i18n", "1.0");
        params.putPostData("devId", devId);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncArrayList(params, DeviceDpInfoBean.class, listener);
    }

    @Override
    public void getBoundMultiControlGroupInfo(String devId, String targetDevId, String dpId, String schemaType, long spaceId, ResultListener<MenuSwitchDetailBean> listener) {
        ApiParams params = new ApiParams("thing.m.linkage.multi.control.dp.available", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("targetDevId", targetDevId);
        // dpId is a String here, while queryMultiControlGroupInfo takes an int; both are posted
        // under the key dpId.
        params.putPostData("dpId", dpId);
        params.putPostData("schemaType", schemaType);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncRequest(params, MenuSwitchDetailBean.class, listener);
    }

    @Override
    public void getSupportMultiControlGroupDeviceList(long spaceId, ResultListener<ArrayList<PanelLinkageDeviceBean>> listener) {
        // Version 3.0, unlike the other requests' 1.0; the space id is posted in the body as gid
        // as well as set as the request's gid, and sourceType is fixed to multiControlGroup.
        ApiParams params = new ApiParams("thing.m.linkage.dev.list", "3.0");
        params.putPostData("gid", spaceId);
        params.putPostData("sourceType", "multiControlGroup");
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncArrayList(params, PanelLinkageDeviceBean.class, listener);
    }

    @Override
    public void getDeviceSupportMultiControlDps(String devId, ResultListener<ControlDeviceDpBean> listener) {
        // No space id is sent: the request names only the device.
        ApiParams params = new ApiParams("thing.m.linkage.device.multi.datapoint", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, ControlDeviceDpBean.class, listener);
    }

    /**
     * Differs from the overload below by argument count: this one takes a dp id and a space id and
     * asks the multi control list API.
     */
    @Override
    public void queryMultiControlGroupInfo(String devId, int dpId, long spaceId, ResultListener<PanelMultiGroupLinkBean> listener) {
        ApiParams params = new ApiParams("thing.m.linkage.multi.control.list", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("dpId", dpId);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncRequest(params, PanelMultiGroupLinkBean.class, listener);
    }

    @Override
    public void updateMultiControlGroup(String groupExpr, long spaceId, ResultListener<GroupMultiExprBean> listener) {
        ApiParams params = new ApiParams("thing.m.linkage.multi.control.save", "1.0");
        // groupExpr is posted as the caller gives it; the answer is parsed as the saved group, a
        // GroupMultiExprBean.
        params.putPostData("groupExpr", groupExpr);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncRequest(params, GroupMultiExprBean.class, listener);
    }

    /**
     * Same name as the multi control query above but with three arguments: it asks the sync
     * control group API with a room id and sets no gid.
     */
    @Override
    public void queryMultiControlGroupInfo(String devId, long roomId, ResultListener<DeviceSyncControlBean> listener) {
        ApiParams params = new ApiParams("thing.m.device.sync.control.group.get", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("roomId", roomId);
        params.setSessionRequire(true);
        asyncRequest(params, DeviceSyncControlBean.class, listener);
    }

    @Override
    public void updateDeviceSyncControlGroup(long groupId, String name, long spaceId, long devGroupId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.device.sync.control.group.update", "1.0");
        // Three ids travel here: groupId and devGroupId in the body, and spaceId as the request's
        // gid.
        params.putPostData("groupId", groupId);
        params.putPostData("name", name);
        params.putPostData("devGroupId", devGroupId);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void enableMultiControlGroup(long multiControlId, long spaceId, ResultListener<String> listener) {
        multiControlStatus("thing.m.linkage.multi.control.enable", multiControlId, spaceId, listener);
    }

    @Override
    public void disableMultiControlGroup(long multiControlId, long spaceId, ResultListener<String> listener) {
        multiControlStatus("thing.m.linkage.multi.control.disable", multiControlId, spaceId, listener);
    }

    /**
     * Shared body of enable and disable, where only the API name changes
     * (thing.m.linkage.multi.control.enable or .disable); the answer is parsed as a String.
     */
    private void multiControlStatus(String api, long multiControlId, long spaceId, ResultListener<String> listener) {
        ApiParams params = new ApiParams(api, "1.0");
        params.putPostData("multiControlId", multiControlId);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncRequest(params, String.class, listener);
    }
}
