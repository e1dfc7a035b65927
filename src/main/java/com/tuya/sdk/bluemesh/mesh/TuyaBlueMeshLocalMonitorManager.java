/*
 * Keeps one monitor per mesh id that listens on the SDK event bus for status, data-point, raw,
 * relation, network and device-update events, keeps those that belong to its mesh, and passes them
 * on to registered IMeshDevListener callbacks. getInstance creates and caches each monitor, and
 * the constructor registers it on the bus, so it receives events from creation until onDestroy. An
 * event matches either directly by mesh id or, when the event's id resolves to a device bean, by
 * that bean's parent id. Status changes that carry a device id are written to
 * MeshCloudStatusManager before listeners hear of them, and raw reports go through RawParser
 * first. Every access to the listener list synchronizes on the list itself.
 */
package com.tuya.sdk.bluemesh.mesh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;
import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshManager;
import com.tuya.sdk.bluemesh.interior.event.MeshBatchReportEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshBatchReportEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshDeviceRelationUpdateEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshDeviceRelationUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshDpUpdateEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshDpUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshLocalOnlineStatusUpdateEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshLocalOnlineStatusUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshOnlineStatusUpdateEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshOnlineStatusUpdateEventModel;
import com.tuya.sdk.bluemesh.interior.event.MeshRawReportEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshRawReportEventModel;
import com.tuya.sdk.bluemesh.interior.event.MqttConnectStatusEvent;
import com.tuya.sdk.bluemesh.interior.event.MqttConnectStatusEventModel;
import com.tuya.sdk.bluemesh.mesh.manager.MeshCloudStatusManager;
import com.tuya.sdk.bluemesh.mesh.parse.RawParser;
import com.tuya.sdk.bluemesh.mesh.utils.MeshLogServiceUtil;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DevIdUpdateEvent;
import unnamed.DeviceUpdateEventModel;
import unnamed.MeshDpReportEvent;

public final class TuyaBlueMeshLocalMonitorManager implements MeshBatchReportEvent, MeshDeviceRelationUpdateEvent, MeshDpUpdateEvent, MeshLocalOnlineStatusUpdateEvent, MeshOnlineStatusUpdateEvent, MeshRawReportEvent, MqttConnectStatusEvent, NetWorkStatusEvent, DevUpdateEvent, DeviceUpdateEvent, ZigbeeSubDevDpUpdateEvent {

    /**
     * A plain HashMap with no locking, so getInstance must be called from one thread or two
     * instances can be created for the same mesh. onDestroy unregisters from the bus and removes
     * the entry from the cache.
     */
    private static Map<String, TuyaBlueMeshLocalMonitorManager> mTuyaBlueMeshMap = new HashMap<>();

    /**
     * The mesh id each incoming event is compared with, and the cache key that onDestroy removes;
     * set once in the constructor.
     */
    private String mMeshId;
    /**
     * Guarded by synchronizing on the list itself; register drops null, and the notify loops also
     * skip null entries.
     */
    private List<IMeshDevListener> mIDevListeners = new ArrayList<>();

    /**
     * Only reached through getInstance; the object is registered on the bus before it is stored in
     * the cache.
     */
    private TuyaBlueMeshLocalMonitorManager(String meshId) {
        this.mMeshId = meshId;
        ThingSdk.getEventBus().register(this);
    }


    /**
     * Returns the cached monitor for this mesh id, or creates and caches one. For example, a
     * second getInstance("m1") returns the same object as the first, while a call after onDestroy
     * builds a new one.
     */
    public static TuyaBlueMeshLocalMonitorManager getInstance(String meshId) {
        if (mTuyaBlueMeshMap.containsKey(meshId)) {
            return mTuyaBlueMeshMap.get(meshId);
        } else {
            TuyaBlueMeshLocalMonitorManager tuyaBlueMesh = new TuyaBlueMeshLocalMonitorManager(meshId);
            mTuyaBlueMeshMap.put(meshId, tuyaBlueMesh);
            return tuyaBlueMesh;
        }
    }

    /**
     * 注册
     *
     * @param listener
     */
    public void registerMeshDevListener(IMeshDevListener listener) {
        // A null listener is ignored without error.
        if (listener == null) {
            return;
        }
        // Locks the same list the notify loops iterate, so an add cannot interleave with a
        // dispatch.
        synchronized (mIDevListeners) {
            mIDevListeners.add(listener);
        }
    }

    @Override
    public void onEvent(MeshLocalOnlineStatusUpdateEventModel event) {
        // Passes an empty devId, so notifyStatusChanged skips the cloud status write and only
        // informs listeners.
        if (TextUtils.equals(mMeshId, event.getMeshId())) {
            notifyStatusChanged(event.getOnline(), event.getOffline(), "");
        }
    }

    /**
     * 取消注册
     *
     * @param listener
     */
    public void unRegisterMeshDevListener(IMeshDevListener listener) {
        // Removing a listener that is not registered changes nothing; List.remove drops only the
        // first equal entry, so a listener added twice stays once.
        if (listener != null) {
            synchronized (mIDevListeners) {
                mIDevListeners.remove(listener);
            }
        }
    }

    /**
     * Unregisters from the bus, drops the listeners and removes the cache entry, so a later
     * getInstance for the same mesh creates a new registered instance.
     */
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        mTuyaBlueMeshMap.remove(mMeshId);
        synchronized (mIDevListeners) {
            mIDevListeners.clear();
        }
    }


    /**
     * Reports whether the device plugin's server connection is up; without the plugin service the
     * answer is false.
     */
    private boolean isServiceConnect() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            return plugin.getServerInstance().isServerConnect();
        }
        return false;
    }

    /**
     * Reports offline only when the mesh has no bean in the cloud manager and either the network
     * or the connection flag is down. For example, bean null, network up, connection false gives
     * false; bean present, network down gives true.
     */
    private void netStatusCheck(boolean isAvailable, boolean mqttConnectStatusEventModel) {
        if (TuyaCloudBlueMeshManager.getInstance().getBlueMeshBean(mMeshId) == null && (!isAvailable || !mqttConnectStatusEventModel)) {
            notifyNetworkStatusChanged(false);
        } else {
            notifyNetworkStatusChanged(true);
        }
    }

    @Override
    public void onEventMainThread(MqttConnectStatusEventModel event) {
        // Network availability comes from NetworkUtil and the connection state from the event
        // itself.
        netStatusCheck(NetworkUtil.isNetworkAvailable(ThingSdk.getApplication()), event.isConnect());
    }

    @Override
    public void onEventMainThread(DevIdUpdateEvent event) {
        // Without the device plugin there is no bean to inspect, so the event is dropped.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return;
        }
        DeviceBean bean = plugin.getDataInstance().getDeviceBean(event.getDevId());
        // A Wi-Fi-capable mesh device in this mesh is reported as a one-element online or offline
        // list of its node id, with the event's devId so its cloud status is also recorded.
        if (bean != null && bean.isBleMeshWifi() && TextUtils.equals(bean.getMeshId(), mMeshId)) {
            List<String> online = new ArrayList<>();
            List<String> offline = new ArrayList<>();
            if (bean.isCloudOnline()) {
                online.add(bean.getNodeId());
            } else {
                offline.add(bean.getNodeId());
            }
            notifyStatusChanged(online, offline, event.getDevId());
        } else if ((bean != null && bean.isBleMesh())
                && TextUtils.equals(bean.getMeshId(), mMeshId)) {
            // A plain BLE mesh device in this mesh that is not locally online has its stored dps
            // re-sent as a non-local update; locally online ones produce no callback.
            if (!bean.getIsLocalOnline()) {
                notifyDpUpdate(bean.getNodeId(), JSONObject.toJSONString(bean.getDps()), false);
            }
        }
    }

    @Override
    public void onEventMainThread(MeshOnlineStatusUpdateEventModel event) {
        // The event's mesh id is looked up as a device. If a bean exists, its parent id must equal
        // this mesh; otherwise the mesh id itself must match.
        DeviceBean parentInfo = PluginManager.service(IThingDevicePlugin.class) != null ? PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(event.getMeshId()) : null;
        if (parentInfo != null) {
            if (TextUtils.equals(mMeshId, parentInfo.getParentId())) {
                notifyStatusChanged(event.getOnline(), event.getOffline(), event.getDevId());
            }
        } else {
            if (TextUtils.equals(mMeshId, event.getMeshId())) {
                notifyStatusChanged(event.getOnline(), event.getOffline(), event.getDevId());
            }
        }
    }

    // mode: 1 设备移除, 2 设备信息更新
    @Override
    public void onEventMainThread(DeviceUpdateEventModel event) {
        // Uses the same parent-id-or-direct matching as the status handler, with a third case
        // below. Modes other than 1 and 2 produce no callback.
        DeviceBean parentInfo = PluginManager.service(IThingDevicePlugin.class) != null ? PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(event.getMeshId()) : null;
        if (parentInfo != null) {
            if (TextUtils.equals(mMeshId, parentInfo.getParentId())) {
                if (event.getMode() == 1) {
                    notifyDevRemoved(event.getDevId());
                } else if (event.getMode() == 2) {
                    notifyDevInfoUpdate(event.getDevId());
                }
            }
        } else {
            if (TextUtils.equals(mMeshId, event.getMeshId())) {
                if (event.getMode() == 1) {
                    notifyDevRemoved(event.getDevId());
                } else if (event.getMode() == 2) {
                    notifyDevInfoUpdate(event.getDevId());
                }
            } else if (TextUtils.isEmpty(event.getMeshId()) && !TextUtils.isEmpty(event.getDevId())) {
                DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(event.getDevId());
                if (deviceBean != null && TextUtils.equals(deviceBean.getMeshId(), mMeshId)) {
                    if (event.getMode() == 1) {
                        notifyDevRemoved(event.getDevId());
                    } else if (event.getMode() == 2) {
                        notifyDevInfoUpdate(event.getDevId());
                    }
                }
            }
        }

        // Runs after and independently of the matching above. When a device removed under this
        // mesh id was itself the mesh id of other beans, they are re-pointed to this mesh and
        // reported online. For example, removing "g1" with beans of meshId "g1" and nodes
        // "01","02" sets both to mMeshId and sends online ["01","02"], offline null, devId "".
        if (TextUtils.equals(event.getMeshId(), mMeshId)) {
            if (event.getMode() == 1) {
                List<String> newOnline = new ArrayList<>();
                List<DeviceRespBean> devRespBeanList = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDevRespBeanList();
                for (DeviceRespBean bean : devRespBeanList) {
                    if (TextUtils.equals(bean.getMeshId(), event.getDevId())) {
                        bean.setMeshId(mMeshId);
                        newOnline.add(bean.getNodeId());
                    }
                }
                if (newOnline.size() > 0) {
                    notifyStatusChanged(newOnline, null, "");
                }
            }
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // Here availability comes from the event and the connection state is queried from the
        // plugin server.
        netStatusCheck(event.isAvailable(), isServiceConnect());
    }

    @Override
    public void onEventMainThread(MeshDpUpdateEventModel event) {
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class) != null ? PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(event.getMeshId()) : null;
        if (deviceBean != null) {
            if (TextUtils.equals(mMeshId, deviceBean.getParentId())) {
                // Type -2 is passed to listeners as a local report, and any other type as
                // non-local.
                notifyDpUpdate(event.getCid(), event.getDps(), event.getType() == -2);
            }
        } else if (TextUtils.equals(mMeshId, event.getMeshId())) {
            // In the direct-match case a local report is also logged under the sub-device's devId,
            // found by node id; if no sub-device matches, only the listeners are told.
            if (event.getType() == -2) {
                DeviceBean meshBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getSubDeviceBeanByNodeId(mMeshId, event.getCid());
                if (meshBean != null) {
                    MeshLogServiceUtil.sendDpEvent(meshBean.getDevId(), event.getDps(), false);
                }
            }
            notifyDpUpdate(event.getCid(), event.getDps(), event.getType() == -2);
        }
    }

    @Override
    public void onEvent(MeshRawReportEventModel event) {
        if (TextUtils.equals(mMeshId, event.getMeshId())) {
            // RawParser consumes the bytes inside notifyRawDataUpdate before listeners receive
            // them.
            notifyRawDataUpdate(event.getRaw());
        }
    }

    @Override
    public void onEventMainThread(MeshBatchReportEventModel event) {
        // Matched by topic id only. Each entry's dps map is serialized with fastjson and sent as a
        // non-local update, one callback per entry; a null list sends nothing.
        if (TextUtils.equals(event.getTopicId(), mMeshId)) {
            List<BlueMeshBatchReportBean> blueMeshBatchReportBeen = event.getBlueMeshBatchReportBeen();
            if (blueMeshBatchReportBeen != null) {
                for (BlueMeshBatchReportBean batchReportBean : blueMeshBatchReportBeen) {
                    notifyDpUpdate(batchReportBean.getCid(), JSONObject.toJSONString(batchReportBean.getDps()), false);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(MeshDpReportEvent event) {
        // Same matching and local flag as the MeshDpUpdateEventModel handler, without the extra
        // logging of local reports.
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class) != null ? PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(event.getMeshId()) : null;
        if (deviceBean != null) {
            if (TextUtils.equals(mMeshId, deviceBean.getParentId())) {
                notifyDpUpdate(event.getCid(), event.getDps(), event.getType() == -2);
            }
        } else if (TextUtils.equals(mMeshId, event.getMeshId())) {
            notifyDpUpdate(event.getCid(), event.getDps(), event.getType() == -2);
        }
    }

    private void notifyNetworkStatusChanged(boolean status) {
        // Listeners are notified while holding the list's lock, and register and unregister add
        // and remove under it. A listener that registers or unregisters itself from a callback
        // makes the iterator throw ConcurrentModificationException.
        synchronized (mIDevListeners) {
            for (IMeshDevListener listener : mIDevListeners) {
                if (listener != null) {
                    listener.onNetworkStatusChanged(mMeshId, status);
                }
            }
        }
    }

    /**
     * The cid and dps string are forwarded unchanged; isLocal tells listeners whether the report
     * came over the local link.
     */
    private void notifyDpUpdate(String cid, String dps, boolean isLocal) {
        synchronized (mIDevListeners) {
            for (IMeshDevListener listener : mIDevListeners) {
                if (listener != null) {
                    listener.onDpUpdate(cid, dps, isLocal);
                }
            }
        }
    }

    private void notifyStatusChanged(List<String> online, List<String> offline, String devId) {
        // Cloud status is written per node id only when a devId is given, online entries first,
        // then offline. Listeners are called either way and may receive a null list, as in the
        // removal and relation paths, which pass offline as null.
        if (!TextUtils.isEmpty(devId)) {
            if (online != null) {
                for (String cid : online) {
                    MeshCloudStatusManager.getInstance().setMeshSubDevCloudStatus(mMeshId, devId, cid, true);
                }
            }
            if (offline != null) {
                for (String cid : offline) {
                    MeshCloudStatusManager.getInstance().setMeshSubDevCloudStatus(mMeshId, devId, cid, false);
                }
            }
        }
        synchronized (mIDevListeners) {
            for (IMeshDevListener listener : mIDevListeners) {
                if (listener != null) {
                    listener.onStatusChanged(online, offline, devId);
                }
            }
        }
    }

    private void notifyRawDataUpdate(byte[] raw) {
        // Parsing runs once per report, before any listener and even when none is registered.
        RawParser.rawParser(mMeshId, raw);
        synchronized (mIDevListeners) {
            for (IMeshDevListener listener : mIDevListeners) {
                if (listener != null) {
                    listener.onRawDataUpdate(raw);
                }
            }
        }
    }

    private void notifyDevInfoUpdate(String devId) {
        synchronized (mIDevListeners) {
            for (IMeshDevListener listener : mIDevListeners) {
                if (listener != null) {
                    listener.onDevInfoUpdate(devId);
                }
            }
        }
    }

    /**
     * 删除某个子设备
     *
     * @param devId
     */
    public void notifyDevRemoved(String devId) {
        synchronized (mIDevListeners) {
            for (IMeshDevListener listener : mIDevListeners) {
                if (listener != null) {
                    listener.onRemoved(devId);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(MeshDeviceRelationUpdateEventModel event) {
        // The cid string is split on commas before any matching, so "01,02" becomes ["01","02"]. A
        // matching event is applied to the local beans and then re-broadcast through
        // MeshEventSender with the original cid string and type.
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class) != null ? PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(event.getTopicId()) : null;
        String[] cids = event.getCids().split(",");
        if (deviceBean != null) {
            if (TextUtils.equals(mMeshId, deviceBean.getParentId())) {
                updateDeviceRelation(event.getTopicId(), cids);
                MeshEventSender.meshDeviceRelationUpdateGlobal(event.getTopicId(), event.getCids(), event.getType());
            }
        } else if (TextUtils.equals(mMeshId, event.getTopicId())) {
            updateDeviceRelation(event.getTopicId(), cids);
            MeshEventSender.meshDeviceRelationUpdateGlobal(event.getTopicId(), event.getCids(), event.getType());
        }
    }

    /**
     * For each bean whose device is in this mesh and whose node id is listed, the mesh id becomes
     * topicId and the node is reported online. A bean with no mesh id whose uuid is listed takes
     * that cid as its node id and topicId as its mesh id, but is not reported. For example, cids
     * ["05"] and a mesh bean with node "05" gives online ["05"].
     */
    private void updateDeviceRelation(String topicId, String[] cids) {
        List<DeviceRespBean> devRespBeanList = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDevRespBeanList();
        List<String> newOnline = new ArrayList<>();
        for (DeviceRespBean bean : devRespBeanList) {
            DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(bean.getDevId());
            // Beans with no device bean in the data cache are skipped, since their mesh id cannot
            // be checked.
            if (deviceBean == null) {
                continue;
            }
            if (TextUtils.equals(deviceBean.getMeshId(), mMeshId)) {
                for (String cid : cids) {
                    if (TextUtils.equals(bean.getNodeId(), cid)) {
                        bean.setMeshId(topicId);
                        newOnline.add(cid);
                        // Each bean matches at most one cid, so a repeated cid cannot add the same
                        // node twice for one bean.
                        break;
                    }
                }
            } else {
                if (TextUtils.isEmpty(bean.getMeshId())) {
                    for (String cid : cids) {
                        if (TextUtils.equals(bean.getUuid(), cid)) {
                            bean.setNodeId(cid);
                            bean.setMeshId(topicId);
                            break;
                        }
                    }
                }
            }
        }
        // Listeners hear nothing when no node moved, so an unmatched relation event stays silent.
        if (newOnline.size() > 0) {
            notifyStatusChanged(newOnline, null, "");
        }
    }
}
