package com.tuya.sdk.device.presenter;

import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.device.GroupBeanUtils;
import com.tuya.sdk.device.GroupFactory;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.calverex.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

/**
 * Delegates every IThingGroup call to a group built by GroupFactory from the cached group type,
 * adding local cache upkeep on device add and remove.
 */
public class TuyaGroupManager implements IThingGroup {
    public GroupBean mGroupBean;
    public long mGroupId;
    public IThingGroup mTuyaGroup;
    private TuyaGroupMonitorManager mMonitorManager;
    private IGroupListener mGroupListener;

    public TuyaGroupManager(long groupId) {
        this.mGroupId = groupId;
        initTuyaGroup();
    }

    /**
     * Runs only while mGroupBean is null, so it retries the cache lookup until a bean is found and
     * then never rebuilds mTuyaGroup. If the plugin or cached bean is missing, the first call still
     * creates a group with type -1, so mTuyaGroup is never null afterwards; later calls keep it
     * until a bean is found, then replace it and re-register the listener on the new group.
     */
    private void initTuyaGroup() {
        if (this.mGroupBean == null) {
            ITuyaGroupPlugin iTuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
            if (iTuyaGroupPlugin != null) {
                GroupBean groupBean = iTuyaGroupPlugin.getGroupCacheInstance().getGroupBean(this.mGroupId);
                this.mGroupBean = groupBean;
                if (groupBean != null) {
                    // Replaces the cached bean with one carrying the group's cached device list.
                    this.mGroupBean = GroupBeanUtils.attachDevices(groupBean, iTuyaGroupPlugin.getGroupCacheInstance().getDeviceBeanList(this.mGroupId));
                }
            }
            GroupBean currentBean = this.mGroupBean;
            IThingGroup oldGroup = this.mTuyaGroup;
            if (oldGroup != null && currentBean == null) {
                // type still unknown: keep the existing group and its listener
                return;
            }
            // -1 when the group type is not known from the cache
            this.mTuyaGroup = GroupFactory.createGroup(currentBean != null ? currentBean.getGroupType() : -1, this.mGroupId);
            if (oldGroup != null) {
                oldGroup.onDestroy();
                if (this.mGroupListener != null) {
                    this.mTuyaGroup.registerGroupListener(this.mGroupListener);
                }
            }
        }
    }

    public void addDevice(final String str, final IResultCallback iResultCallback) {
        // Forwards the result to the caller, but on success first records the relation in the
        // local cache so cache and server agree; a null caller callback is allowed.
        IResultCallback wrappedCallback = new IResultCallback() {
            public void onError(String code, String error) {
                if (iResultCallback != null) {
                    iResultCallback.onError(code, error);
                }
            }

            public void onSuccess() {
                IThingCachePlugin iTuyaCachePlugin = PluginManager.service(IThingCachePlugin.class);
                if (iTuyaCachePlugin != null) {
                    ISmartCacheManager cacheManager = iTuyaCachePlugin.getCacheManager();
                    if (cacheManager != null) {
                        // record the group-device relation in the local cache
                        cacheManager.relation().put(2, String.valueOf(TuyaGroupManager.this.mGroupId), 1, str);
                    }
                }
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }
        };
        // Called again before delegating so a group first made with an unknown type is rebuilt
        // once the cache holds the bean.
        initTuyaGroup();
        this.mTuyaGroup.addDevice(str, wrappedCallback);
    }

    public void dismissGroup(IResultCallback iResultCallback) {
        this.mTuyaGroup.dismissGroup(iResultCallback);
    }

    public void onDestroy() {
        stopMonitor();
        this.mTuyaGroup.onDestroy();
    }

    public void publishDpCodes(Map<String, Object> map, IResultCallback iResultCallback) {
        this.mTuyaGroup.publishDpCodes(map, iResultCallback);
    }

    public void publishDps(String str, IResultCallback iResultCallback) {
        this.mTuyaGroup.publishDps(str, iResultCallback);
    }

    /** The listener also hears the group's reports and changes on the message channel and the bus. */
    public void registerGroupListener(IGroupListener iGroupListener) {
        this.mTuyaGroup.registerGroupListener(iGroupListener);
        this.mGroupListener = iGroupListener;
        stopMonitor();
        if (iGroupListener != null) {
            mMonitorManager = new TuyaGroupMonitorManager(mGroupId, iGroupListener);
        }
    }

    private void stopMonitor() {
        if (mMonitorManager != null) {
            mMonitorManager.onDestroy();
            mMonitorManager = null;
        }
    }

    public void removeDevice(final String str, final IResultCallback iResultCallback) {
        // Mirrors addDevice: on success the cached relation is removed before the caller is told,
        // and a null caller callback is allowed.
        IResultCallback wrappedCallback = new IResultCallback() {
            public void onError(String code, String error) {
                if (iResultCallback != null) {
                    iResultCallback.onError(code, error);
                }
            }

            public void onSuccess() {
                IThingCachePlugin iTuyaCachePlugin = PluginManager.service(IThingCachePlugin.class);
                if (iTuyaCachePlugin != null) {
                    ISmartCacheManager cacheManager = iTuyaCachePlugin.getCacheManager();
                    if (cacheManager != null) {
                        // drop the group-device relation from the local cache
                        cacheManager.relation().remove(2, String.valueOf(TuyaGroupManager.this.mGroupId), 1, str);
                    }
                }
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }
        };
        // Same re-initialisation as in addDevice, so a late-cached group type is picked up before
        // removing.
        initTuyaGroup();
        this.mTuyaGroup.removeDevice(str, wrappedCallback);
    }

    public void renameGroup(String str, IResultCallback iResultCallback) {
        this.mTuyaGroup.renameGroup(str, iResultCallback);
    }

    public void unRegisterGroupListener() {
        stopMonitor();
        this.mGroupListener = null;
        this.mTuyaGroup.unRegisterGroupListener();
    }

    public void updateDeviceList(List<String> list, IResultCallback iResultCallback) {
        this.mTuyaGroup.updateDeviceList(list, iResultCallback);
    }

    /** The group's publish has one way (through the cloud to each device): the mode is not used. */
    public void publishDps(String str, TYDevicePublishModeEnum tYDevicePublishModeEnum, IResultCallback iResultCallback) {
        this.mTuyaGroup.publishDps(str, iResultCallback);
    }
}
