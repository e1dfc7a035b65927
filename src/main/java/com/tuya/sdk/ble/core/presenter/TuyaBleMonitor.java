/*
 * Forwards the status of one BLE device to a single IDevListener, gathering it from three
 * channels: the BLE notify listener for dp payloads, event-bus events (link, network, device
 * update, mesh relation, mesh dp, parent update) and two MQTT protocol listeners for mesh online
 * status and sub-device dp updates. The constructor registers all three channels and onDestroy
 * releases them, while unregisterDevListener drops only the BLE notify listener and the callback.
 * Dp payloads from every source pass through onDpUpdate, which drops empty ones. Status events all
 * end in notifyStatusChanged, which merges local BLE state with cloud online state. Mesh and
 * sub-device messages count only when their mesh id resolves to this device's cached parent.
 */
package com.tuya.sdk.ble.core.presenter;

import android.text.TextUtils;

import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.WiFiOperateController;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.event.BLELinkEvent;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.MeshRelationUpdateEvent;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BleLinkEventModel;
import unnamed.DevIdUpdateEvent;
import unnamed.DeviceUpdateEventModel;
import unnamed.MeshDpReportEvent;
import unnamed.MeshOnlineStatusBean;
import unnamed.MeshRelationUpdateEventModel;
import unnamed.SubDeviceRelationUpdateEventModel;
import unnamed.SubDevDpUpdateBean;

public final class TuyaBleMonitor implements NetWorkStatusEvent, BLELinkEvent, DevUpdateEvent, DeviceUpdateEvent, MeshRelationUpdateEvent, SubDeviceRelationUpdateEvent, ZigbeeSubDevDpUpdateEvent {

    private static final String TAG = "TuyaBleMonitor";

    /**
     * The single receiver of every forwarded callback; while it is null, events are still logged
     * and filtered but nothing is delivered.
     */
    private IDevListener mIDevListener;
    private String mDevId;
    private String mUuid;
    private String mDeviceName = "";
    /**
     * Holds whether the BLE notify registration succeeded, so onEvent(BleLinkEventModel) knows
     * whether a connect event must retry it.
     */
    private boolean mIsRegisterNotifyListenerOver;
    /**
     * Stays null when the device plugin service is unavailable, in which case neither MQTT
     * listener is registered or unregistered.
     */
    private IThingDeviceListManager iTuyaDeviceListManager;

    public TuyaBleMonitor(String devId, String uuid) {
        mDevId = devId;
        mUuid = uuid;
        // A false result is not retried here; the retry happens when a connected link event for
        // this devId arrives.
        mIsRegisterNotifyListenerOver = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(mUuid, mOnBLENotifyListener);

        // Event-bus registration is what routes the onEvent and onEventMainThread methods below to
        // this instance; onDestroy must balance it.
        ThingSdk.getEventBus().register(this);

        IThingDevicePlugin tuyaDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (tuyaDevicePlugin != null) {
            iTuyaDeviceListManager = tuyaDevicePlugin.getFenriRaDeviceInstance();
        }

        // The name, the logging and the cache upload need a cached device bean; without one
        // mDeviceName keeps its "" default.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean != null) {
            String parentId = deviceBean.getParentId();
            String nodeId = deviceBean.getNodeId();
            mDeviceName = deviceBean.getName();
            saveLog("TuyaBleMonitor() called with: devId = [" + devId + "], uuid = [" + uuid + "], mParentId= " + parentId + ", mDeviceName=" + mDeviceName + ", mNodeId = " + nodeId + ",meshId  = " + deviceBean.getMeshId());

            // When there is no network now, the upload is left to the network-available event
            // handled in onEvent(NetWorkStatusEventModel).
            if (NetworkUtil.networkAvailable(FenriRaNetWork.getAppContext())) {
                TuyaBleManager.INSTANCE.uploadCacheData(mDevId);
            }
        }
        if (null != iTuyaDeviceListManager) {
            iTuyaDeviceListManager.registerDeviceMqttListener(MeshOnlineStatusBean.class, mMeshOnlineReceiver);
            iTuyaDeviceListManager.registerDeviceMqttListener(SubDevDpUpdateBean.class, mSubDevDpReceiver);
        }
    }

    /**
     * Replaces any earlier listener instead of adding to it.
     */
    public void registerDevListener(IDevListener listener) {
        saveLog("registerDevListener: listener = " + listener);
        mIDevListener = listener;
    }

    /**
     * Unlike onDestroy, it keeps the event-bus and MQTT registrations, and it clears the flag so a
     * later connect event registers the BLE notify listener again.
     */
    public void unregisterDevListener() {
        saveLog("unregisterDevListener: ");
        mIsRegisterNotifyListenerOver = false;
        TuyaBleManager.INSTANCE.unregisterBLENotifyListener(mUuid, mOnBLENotifyListener);
        mIDevListener = null;
    }

    /**
     * The listener is cleared first, so callbacks that arrive while the channels are being
     * released find it null and forward nothing.
     */
    public void onDestroy() {
        saveLog("onDestroy: ");
        mIDevListener = null;
        mIsRegisterNotifyListenerOver = false;
        TuyaBleManager.INSTANCE.unregisterBLENotifyListener(mUuid, mOnBLENotifyListener);
        ThingSdk.getEventBus().unregister(this);
        if (null != iTuyaDeviceListManager) {
            iTuyaDeviceListManager.unRegisterDeviceMqttListener(MeshOnlineStatusBean.class, mMeshOnlineReceiver);
            iTuyaDeviceListManager.unRegisterDeviceMqttListener(SubDevDpUpdateBean.class, mSubDevDpReceiver);
        }
    }

    /**
     * Command acks are ignored; dp status goes through onDpUpdate and its empty-payload filter.
     */
    private OnBleNotifyListener mOnBLENotifyListener = new OnBleNotifyListener() {
        @Override
        public void onCmdAckSucc() {
        }

        @Override
        public void onNotifyDpStatus(String dps) {
            onDpUpdate(dps);
        }
    };


    @Override
    public void onEvent(BleLinkEventModel bleLinkEventModel) {
        saveLog("onEvent() called with: bleLinkEventModel = [" + bleLinkEventModel + "]");
        if (bleLinkEventModel.isConnected() && TextUtils.equals(bleLinkEventModel.getDevId(), mDevId) && !mIsRegisterNotifyListenerOver) {
            mIsRegisterNotifyListenerOver = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(mUuid, mOnBLENotifyListener);
        }
        if (mIDevListener != null && TextUtils.equals(bleLinkEventModel.getDevId(), mDevId)) {
            notifyStatusChanged();
        }

    }

    @Override
    public void onEvent(NetWorkStatusEventModel networkStatusEventModel) {
        if (networkStatusEventModel.isAvailable()) {
            TuyaBleManager.INSTANCE.uploadCacheData(mDevId);
        }

        if (mIDevListener != null) {
            mIDevListener.onNetworkStatusChanged(mDevId, networkStatusEventModel.isAvailable());
        }
    }

    @Override
    public void onEventMainThread(final DeviceUpdateEventModel event) {
        saveLog("DeviceUpdateEventModel:  event = " + event.getDevId() + ", model = " + event.getType());
        // Event types other than 1 and 2 are ignored.
        if (TextUtils.equals(event.getDevId(), mDevId) && mIDevListener != null) {
            // 1: device removed, 2: device info updated
            if (event.getType() == 1) {
                mIDevListener.onRemoved(mDevId);
            } else if (event.getType() == 2) {
                mIDevListener.onDevInfoUpdate(mDevId);
            }
        }
    }

    @Override
    public void onEventMainThread(MeshDpReportEvent event) {
        saveLog("ZigbeeSubDevDpUpdateEventModel: bean " + event.getMeshId() + ", dps = " + event.getDps() + ", devId = " + event.getDevId() + ", name = " + mDeviceName + ", mIDevListener = " + mIDevListener);
        DeviceBean targetDev = ModuleBusiness.INSTANCE.getDeviceBean(event.getMeshId());
        if (targetDev != null && TextUtils.equals(getParentId(), targetDev.getDevId()) && TextUtils.equals(event.getDevId(), mDevId)) {
            onDpUpdate(event.getDps());
        }

    }

    @Override
    public void onEventMainThread(MeshRelationUpdateEventModel event) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean == null) {
            return;
        }
        // For example, with nodeIds "01,02,03" and this device's node id "02", the status is
        // refreshed once, and the break keeps it to one refresh per event.
        String[] nodeIds = event.getNodeIds().split(",");
        for (String nodeId : nodeIds) {
            if (TextUtils.equals(nodeId, deviceBean.getNodeId())) {
                notifyStatusChanged();
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(SubDeviceRelationUpdateEventModel event) {
        L.d(TAG, "SubDeviceRelationUpdateEventModel event meshId = " + event.getMeshId() + ", devId = " + event.getDevId() + ",type = " + event.getType());
        if (TextUtils.equals(event.getDevId(), mDevId)) {
            notifyStatusChanged();
        }
    }

    @Override
    public void onEventMainThread(DevIdUpdateEvent event) {
        if (TextUtils.equals(event.getDevId(), getParentId())) {
            saveLog("DevUpdateEventModel() called with: event = [" + event.getEvent() + "], devId = " + event.getDevId() + ",name = " + mDeviceName + ",listener = " + mIDevListener);
            notifyStatusChanged();
        }
    }


    /**
     * Re-reads the cache on every call, so a changed parent is picked up; returns "" when the
     * device is not cached.
     */
    private String getParentId() {
        String parentId = "";
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean != null) {
            parentId = deviceBean.getParentId();
        }
        return parentId;
    }

    /**
     * Uses the same parent and devId filter as the MeshDpReportEvent handler.
     */
    private void on_MQ_4_Result(SubDevDpUpdateBean bean) {
        saveLog("on_MQ_4_Result: bean " + bean.getMeshId() + ", dps = " + bean.getDps() + ", devId = " + bean.getDevId());

        DeviceBean targetDev = ModuleBusiness.INSTANCE.getDeviceBean(bean.getMeshId());
        if (targetDev != null && TextUtils.equals(getParentId(), targetDev.getDevId()) && TextUtils.equals(bean.getDevId(), mDevId)) {
            onDpUpdate(bean.getDps());
        }
    }

    private IDeviceMqttProtocolListener<SubDevDpUpdateBean> mSubDevDpReceiver = new IDeviceMqttProtocolListener<SubDevDpUpdateBean>() {
        @Override
        public void onResult(SubDevDpUpdateBean subDevDpUpdateBean) {
            on_MQ_4_Result(subDevDpUpdateBean);
        }
    };

    /**
     * Payloads that are empty or exactly "{}" are dropped, so the listener only receives dp maps
     * with content.
     */
    public void onDpUpdate(String dps) {
        saveLog("onDpUpdate() called with: dps = [" + dps + "], name = " + mDeviceName + ", mIDevListener = " + mIDevListener);
        if (mIDevListener != null && !TextUtils.isEmpty(dps) && !TextUtils.equals(dps, "{}")) {
            mIDevListener.onDpUpdate(mDevId, dps);
        }
    }

    /**
     * The online and offline lists are merged because only membership matters: the actual state is
     * recomputed from BLE and cloud in notifyStatusChanged, not taken from the list. Either list
     * may be null.
     */
    private void on_MQ_25_Result(MeshOnlineStatusBean bean) {
        saveLog("MQ_25_MeshOnlineStatusUpdateBean: bean online = " + bean.getOnline() + ",offline = " + bean.getOffline() + ", meshId = " + bean.getMeshId() + ", devId = " + bean.getDevId());
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean == null) {
            return;
        }

        DeviceBean tmpBean = ModuleBusiness.INSTANCE.getDeviceBean(bean.getMeshId());
        if (tmpBean != null && TextUtils.equals(getParentId(), tmpBean.getDevId())) {
            List<String> nodeLists = new ArrayList<>();
            if (bean.getOffline() != null) {
                nodeLists.addAll(bean.getOffline());
            }

            if (bean.getOnline() != null) {
                nodeLists.addAll(bean.getOnline());
            }

            for (String nodeId : nodeLists) {
                if (TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                    notifyStatusChanged();
                    break;
                }
            }
        }
    }

    private IDeviceMqttProtocolListener<MeshOnlineStatusBean> mMeshOnlineReceiver = new IDeviceMqttProtocolListener<MeshOnlineStatusBean>() {
        @Override
        public void onResult(MeshOnlineStatusBean meshOnlineBean) {
            on_MQ_25_Result(meshOnlineBean);
        }
    };

    /**
     * The cloud state is queried only when the device is not local; for example, a status other
     * than 12 with cloud online true reports true, and a status of 12 reports true without asking
     * the cloud.
     */
    private void notifyStatusChanged() {
        // status 12 means the device is connected locally over BLE
        boolean isLocalOnline = TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12;
        boolean mergeStatus = isLocalOnline;
        if (!isLocalOnline) {
            mergeStatus = WiFiOperateController.INSTANCE.isBleDeviceCloudOnline(mDevId);
        }

        saveLog("notifyStatusChanged: mergeStatus = " + mergeStatus + ", isLocalOnline = " + isLocalOnline + ", device = " + mDeviceName + ", uuid = " + mUuid + ",listener = " + mIDevListener);
        if (mIDevListener != null) {
            mIDevListener.onStatusChanged(mDevId, mergeStatus);
        }
    }

    /**
     * Each message is also saved through BusinessLog under the "local_monitor" key.
     */
    public void saveLog(String msg) {
        L.i(TAG, msg);
        BusinessLog.mInstance.saveConfigLog("local_monitor", msg);
    }
}
