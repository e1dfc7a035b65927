/*
 * Builds server requests for multi-control switch linkage: reading a data point's link info,
 * listing devices that can join a group, reading a device's binding relations and data point
 * names, saving a group expression, and enabling or disabling a rule. Each method fills an
 * ApiParams with an API name, version and post fields, then passes it to an inherited async helper
 * along with the bean class the response is parsed into. The result reaches the caller through the
 * listener. The class adds no fields beyond TAG, and each method body is bracketed by
 * AppMethodBeat enter and exit calls for tracing.
 */
package com.tuya.sdk.device.business;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;

/**
 * 多控开关
 */
public class MultiControlBusiness extends Business {

    public static final String TAG = "MultiControlBusiness";

    /**
     * 获取开关多控信息
     */
    public void getSwitchMultiLinkInfo(long gid, String devId, String dpId, ResultListener<MultiControlLinkBean> listener) {
        AppMethodBeat.i(38059);
        // Unlike most requests here, this one never calls setSessionRequire, so it keeps whatever
        // default ApiParams has.
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.list", "1.0");
        apiParams.putPostData("devId", devId);
        // The data point id arrives as text but is sent as a number, so dpId must be decimal
        // integer text. A value like "1" is posted as 1, while "abc" throws NumberFormatException
        // before any request is sent.
        apiParams.putPostData("dpId", Integer.parseInt(dpId));
        apiParams.setGid(gid);
        asyncRequest(apiParams, MultiControlLinkBean.class, listener);
        AppMethodBeat.o(38059);
    }

    /**
     * 获取开关列表
     */
    public void getSwitchMultidevList(long gid, ResultListener<ArrayList<MultiControlDevInfoBean>> listener) {
        AppMethodBeat.i(38060);
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.list", "3.0");
        apiParams.setSessionRequire(true);
        // The group id is both posted as a field and set through setGid.
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("sourceType", "multiControlGroup");
        apiParams.setGid(gid);
        // asyncArrayList is used instead of asyncRequest because the response is a list, parsed
        // element by element into MultiControlDevInfoBean.
        asyncArrayList(apiParams, MultiControlDevInfoBean.class, listener);
        AppMethodBeat.o(38060);
    }

    /**
     * 获取开关绑定信息
     */
    public void getSwitchBindevList(long gid, String devId, ResultListener<DeviceMultiControlRelationBean> listener) {
        AppMethodBeat.i(38061);
        ApiParams apiParams = new ApiParams("tuya.m.linkage.device.multi.datapoint", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DeviceMultiControlRelationBean.class, listener);
        AppMethodBeat.o(38061);
    }

    /**
     * 保存开关构造结果
     */
    public void saveMutilControlSwitch(long gid, String groupExpr, ResultListener<MultiControlBean> listener) {
        AppMethodBeat.i(38062);
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.save", "1.0");
        apiParams.setSessionRequire(true);
        // groupExpr is sent as the caller gives it; this method neither builds nor checks it.
        apiParams.putPostData("groupExpr", groupExpr);
        apiParams.setGid(gid);
        asyncRequest(apiParams, MultiControlBean.class, listener);
        AppMethodBeat.o(38062);
    }

    /**
     * 关闭一对多的规则
     */
    public void disableMutilControlSwitch(long multiControlId, ResultListener<Boolean> listener) {
        AppMethodBeat.i(38063);
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.disable", "1.0");
        apiParams.setSessionRequire(true);
        // This request carries no group id. The rule is identified only by multiControlId, and the
        // boolean result is parsed from the response.
        apiParams.putPostData("multiControlId", multiControlId);
        asyncRequest(apiParams, Boolean.class, listener);
        AppMethodBeat.o(38063);
    }

    /**
     * 打开一对多的规则
     */
    public void enableMutilControlSwitch(long multiControlId, ResultListener<Boolean> listener) {
        AppMethodBeat.i(38064);
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.enable", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("multiControlId", multiControlId);
        asyncRequest(apiParams, Boolean.class, listener);
        AppMethodBeat.o(38064);
    }

    /**
     * 查询设备 dp 的多语言信息
     */
    public void getDeviceDpInfo(long gid, String devId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        AppMethodBeat.i(38065);
        // The data point info comes back as a list, so asyncArrayList parses each element into
        // DeviceDpInfoBean.
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.query.i18n", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, DeviceDpInfoBean.class, listener);
        AppMethodBeat.o(38065);
    }
}
