/*
 * Backs a station screen with a gateway or NVR/DVR device. It lists the device's camera
 * sub-devices, manages a P2P connection to the recorder, fetches sub-device covers and drives the
 * alert siren. Results reach the UI as handler messages: 9000 carries the sub-device list, 9001
 * the connection state (arg 0 connected, 1 not), 9020 device removal and 9030/2005 go through
 * resultSuccess/resultError. Calling connectNvr after loadSubDevices lets the bind step send the
 * collected node ids. Network and foreground events drop the P2P link, and onDestroy tears it down
 * and clears the gateway.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IFenriRaNvrP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.business.CameraStationBusiness;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraStationModel extends BaseStationModel implements
        CameraStationContract.ICameraStationModel, NetWorkStatusEvent {

    /**
     * Holds only camera sub-devices from the last successful loadSubDevices; it is cleared and
     * refilled each time and handed to the handler by reference.
     */
    private final List<DeviceBean> subDevices = new ArrayList<>();
    /**
     * Node ids of the sub-devices in subDevices, collected in the order the gateway returned them,
     * not the sorted order; bindNvrSubDevices sends this list.
     */
    private final List<String> nodeIds = new ArrayList<>();
    /**
     * Computed once in the constructor from the device category; it decides whether loadSubDevices
     * sorts by channel number.
     */
    private final boolean nvrOrDvrFlag;
    private final CameraStationBusiness business;
    private IThingGateway gateway;
    /**
     * Null when the device was offline at construction or after onDestroy; every P2P path checks
     * for null first.
     */
    private IFenriRaNvrP2P nvrP2P;
    private IThingDevice device;
    /**
     * Guards each check of nvrP2P.isConnected() together with the connect or bind that follows it,
     * so two callers cannot both start a connect.
     */
    private final Object lock = new Object();
    private HBusiness uiBusiness;

    public CameraStationModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // The P2P object is created here and only here, so a device offline at this point never
        // gets one and connectNvr reports failure. p2pListener is already assigned because field
        // initializers run right after super().
        initNvrP2P(devId);

        this.gateway = ThingIPCSdk.getHomeProxy().newGatewayInstance(devId);
        this.device = ThingIPCSdk.getHomeProxy().newDeviceInstance(devId);
        this.business = new CameraStationBusiness();
        this.uiBusiness = new HBusiness();
        this.nvrOrDvrFlag = isNvrOrDvr(devId);
    }


    /**
     * Only notifications whose caller id matches this instance's identity hash are handled, so
     * siren results for another model instance are ignored; status 1 is success, anything else an
     * error, both under code 2005.
     */
    private void alertSirenEventDeal(CameraNotifyModel notifyModel) {
        if (notifyModel.getCallerId() != System.identityHashCode(this)) {
            return;
        }
        if (notifyModel.getStatus() == 1) {
            resultSuccess(2005, notifyModel.getData());
        } else {
            resultError(2005, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
        }
    }

    /**
     * Sends the collected node ids to the recorder. It does nothing while offline, without a P2P
     * object or when not connected; the outcome is only logged.
     */
    private void bindNvrSubDevices() {
        if (!inOnline() || nvrP2P == null) {
            return;
        }
        synchronized (lock) {
            if (nvrP2P.isConnected()) {
                L.e("CameraStationModel", "bindNvrSubDevice :" + nodeIds.size());
                nvrP2P.bindSubDevicesInfo(nodeIds, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.e("CameraStationModel", "bindSubDevicesInfo success");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.c("CameraStationModel", "bindSubDevicesInfo failed:" + errCode);
                    }
                });
            }
        }
    }

    private void initNvrP2P(String devId) {
        if (!inOnline()) {
            return;
        }
        nvrP2P = UICameraFactory.createNvrP2P(devId);
        nvrP2P.registerP2PStatusListener(p2pListener);
    }

    /**
     * Any session status change, whatever its status or error code, posts 9001 with arg 1, so the
     * UI treats it as a lost connection.
     */
    private AbsP2pCameraListener p2pListener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object camera, int sessionStatus, int errorCode) {
            L.c("CameraStationModel", "onSessionStatusChanged sessionStatus");
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
        }
    };

    /**
     * Connection is refused only when the debug tool service exists and reports tracing off; a
     * missing service counts as enabled. If already connected, sub-devices are bound and success
     * is posted at once; otherwise binding runs after the asynchronous connect succeeds, and a
     * failure posts 9001 with the error code as the message object.
     */
    public void connectNvr(String devId) {
        IPCDebugToolService service = (IPCDebugToolService) MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
        boolean traceEnable = service == null ? true : service.isTraceEnabled();
        if (!traceEnable) {
            L.e("CameraStationModel", "Not Support Nvr Connect!");
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }
        if (nvrP2P == null) {
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }
        synchronized (lock) {
            if (!nvrP2P.isConnected()) {
                nvrP2P.connect(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.e("CameraStationModel", "connect success");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
                        bindNvrSubDevices();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.c("CameraStationModel", "connect failed");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 1, Integer.valueOf(errCode)));
                    }
                });
            } else {
                bindNvrSubDevices();
                mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
            }
        }
    }

    /**
     * Asks the device to report the given DP code; the callback only logs success or failure and
     * returns no value here.
     */
    public void queryDp(String code) {
        if (device != null) {
            device.getDp(code, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e("HugologResetDeviceModel", "getDp onError - " + error);
                }

                @Override
                public void onSuccess() {
                    L.e("HugologResetDeviceModel", "getDp onSuccess " + code);
                }
            });
        }
    }


    @Override
    public boolean isConnect() {
        // True only when a P2P object exists and its session is connected.
        return nvrP2P != null && nvrP2P.isConnected();
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean isShare() {
        return super.isShare();
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }


    /**
     * On success both lists are rebuilt, skipping null entries, entries without product data, and
     * devices that are not IPC cameras; all are skipped if no camera instance is available. A null
     * response still posts 9000 with an empty list, while an error posts 9000 with arg 1 and no
     * list.
     */
    public void loadSubDevices(String devId) {
        if (gateway == null) {
            return;
        }
        gateway.getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> data) {
                L.e("CameraStationModel", "getSubDevList success");
                subDevices.clear();
                nodeIds.clear();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        DeviceBean deviceBean = data.get(i);
                        if (deviceBean == null || deviceBean.getProductBean() == null) {
                            continue;
                        }
                        if (ThingIPCSdk.getCameraInstance() == null) {
                            continue;
                        }
                        if (ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.getDevId())) {
                            subDevices.add(deviceBean);
                            nodeIds.add(deviceBean.getNodeId());
                        }
                    }
                }

                if (nvrOrDvrFlag) {
                    // order channels by the number in the last three characters of the node id
                    Collections.sort(subDevices, (deviceBean1, deviceBean2) -> {
                        try {
                            String nodeId1 = deviceBean1.getNodeId();
                            String nodeId2 = deviceBean2.getNodeId();
                            // Ids shorter than three characters are parsed whole, so "7" gives 7.
                            // Any non-numeric suffix makes parseInt throw, and the pair is then
                            // treated as equal. Example: "node010" and "node002" give 10 and 2, so
                            // the second sorts first.
                            String idd1 = nodeId1.length() >= 3 ? nodeId1.substring(nodeId1.length() - 3) : nodeId1;
                            String idd2 = nodeId2.length() >= 3 ? nodeId2.substring(nodeId2.length() - 3) : nodeId2;
                            int id1 = Integer.parseInt(idd1);
                            int id2 = Integer.parseInt(idd2);
                            return id1 - id2 > 0 ? 1 : id1 - id2 < 0 ? -1 : 0;
                        } catch (Exception ignored) {
                            return 0;
                        }
                    });
                }
                mHandler.sendMessage(MessageUtil.getMessage(9000, 0, subDevices));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
            }
        });
    }

    /**
     * Returns false when no cached device bean exists; otherwise it compares the product category
     * exactly against "nvr" and "dvr".
     */
    public boolean isNvrOrDvr(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        String category = deviceBean.getProductBean().getCategory();
        return category.equals("nvr") || category.equals("dvr");
    }

    public String getMultiViewValue() {
        // Reads the "ipc_multi_view" DP as a string from the gateway camera set up by the base
        // class.
        return mMQTTGWCamera.queryValueByDPCode("ipc_multi_view", String.class);
    }

    public boolean isMultiViewSupported() {
        return mMQTTGWCamera.querySupportByDPCode("ipc_multi_view");
    }

    /**
     * The category match is exact and case-sensitive, so only "video_Gateway" counts.
     */
    public boolean isVideoGateway(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        String category = deviceBean.getProductBean().getCategory();
        return category.equals("video_Gateway");
    }

    /**
     * classical becomes 1 only when the device's UI name is "commonCamera2"; a missing bean or any
     * other UI name keeps 2.
     */
    public void loadCameraThemeUi(@NonNull String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener onGetCameraUIConfigListener) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        int classical = 2;
        if (deviceBean != null) {
            if (TextUtils.equals("commonCamera2", deviceBean.getUiName())) {
                classical = 1;
            }
        }
        CameraSettingThemeUtils.getCameraThemeUI(mContext, uiBusiness, devId, 2, classical, onGetCameraUIConfigListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
        if (uiBusiness != null) {
            uiBusiness.onDestroy();
            uiBusiness = null;
        }

        if (nvrP2P != null) {
            nvrP2P.unRegisterP2PStatusListener(p2pListener);
            nvrP2P.disConnect(null);
            nvrP2P.destroyNvr(null);
            UICameraFactory.destroyNvrP2P(getDevId());
            nvrP2P = null;
        }
        gateway = null;
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        if (nvrP2P == null) {
            return;
        }
        if (eventModel.isAvailable()) {
            L.e("CameraStationModel", "NetWorkStatusEvent isAvailable");
            if (nvrP2P.isConnected()) {
                nvrP2P.disConnect(null);
            }
            //network restore, load again
            if (ThingActivityLifecycleCallback.getInstance(ThingBaseSdk.getApplication()).isForeground()) {
                loadSubDevices(getDevId());
            }
        }
    }


    @Override
    public void onEventMainThread(CameraNotifyModel notifyModelID) {
        super.onEventMainThread(notifyModelID);
        switch (notifyModelID.getAction()) {
            case DEVICE_REMOVE: {
                if (notifyModelID.getDevId().equals(getDevId())) {
                    mHandler.sendEmptyMessage(9020);
                }
            }
            break;
            case STATION_ALERT_SIREN: {
                alertSirenEventDeal(notifyModelID);
            }
            break;
            default: {

            }
        }
    }

    /**
     * Going to the background drops the P2P session; returning to the foreground does nothing
     * here.
     */
    public void onEvent(ForeGroundStatusModel foregroundEventModel) {
        L.e("CameraStationModel", "APP is foreground " + foregroundEventModel.isForeground());
        if (nvrP2P == null) {
            return;
        }
        if (!foregroundEventModel.isForeground()) {
            L.e("CameraStationModel", "nvr disConnect");
            nvrP2P.disConnect(null);
        }
    }

    /**
     * Sends the id list as a JSON array string, so ["a","b"] becomes ["a","b"] in text form, and
     * reports either outcome under code 9030.
     */
    public void querySubDeviceCover(ArrayList<String> devIds) {
        if (business == null) {
            return;
        }
        String devsStr = JSON.toJSONString(devIds);
        business.requestCoverList(devsStr, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SubDeviceCoverBean> subDeviceCoverBeans, String apiName) {
                resultError(9030, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SubDeviceCoverBean> subDeviceCoverBeans, String apiName) {
                resultSuccess(9030, subDeviceCoverBeans);
            }
        });
    }

    /**
     * The listener attaches to the device instance created in the constructor.
     */
    public void registerDeviceListener(String devId, IDevListener iDevListener) {
        if (device != null) {
            device.registerDevListener(iDevListener);
        }
    }

    public void unregisterDeviceListener(String devId) {
        if (device != null) {
            device.unRegisterDevListener();
        }
    }

    /**
     * The listener attaches to the gateway instance, so after onDestroy clears it this call does
     * nothing.
     */
    public void registerSubDeviceListener(String devId, ISubDevListener listener) {
        if (gateway != null) {
            gateway.registerSubDevListener(listener);
        }
    }

    public void unregisterSubDeviceListener(String devId) {
        if (gateway != null) {
            gateway.unRegisterSubDevListener();
        }
    }

    /**
     * Returns false when no gateway camera is available rather than failing.
     */
    public boolean isOpenAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isAlertSirenOn();
    }

    public boolean isSupportAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isSupportAlertSiren();
    }

    /**
     * Does nothing without a gateway camera. STATION_ALERT_SIREN notifications for this instance
     * are handled by alertSirenEventDeal.
     */
    public void requestAlertSiren(boolean flag) {
        if (mMQTTGWCamera == null) {
            return;
        }
        mMQTTGWCamera.requestAlertSiren(flag);
    }
}
