/*
 * Turns Wi-Fi group requests into GroupBusiness network calls and applies each successful reply
 * locally. Creating a group fills the group cache and the home plugin's group-to-home and
 * group-to-device relations, then sends a group-device-list-changed event, then calls back. Saving
 * devices chains a queryGroup request after the save succeeds, and only then updates the relations
 * and calls back. Both device-list queries share one listener factory that converts the response
 * beans. onDestroy hands teardown to the GroupBusiness instance.
 */
package com.tuya.sdk.device.presenter;

import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.device.business.GroupBusiness;
import com.tuya.sdk.device.GroupCacheProvider;
import com.tuya.sdk.device.event.DeviceEventSender;
import com.tuya.sdk.device.utils.TransformJavaBean;
import com.calverex.smart.android.device.bean.GroupDeviceRespBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaWifiGroupMonitorManager {
    private GroupBusiness mGroupBusiness;

    /**
     * Each manager owns its own GroupBusiness, and onDestroy releases it.
     */
    public TuyaWifiGroupMonitorManager() {
        mGroupBusiness = new GroupBusiness();
    }

    public void createWifiGroup(long homeId, String name, List<String> devIds, final ITuyaResultCallback<Long> callback) {
        // A null product id makes this call the same as creating a group that is not tied to a
        // product.
        createWifiGroup(homeId, name, null, devIds, callback);
    }

    public void createWifiGroup(long homeId, String name, String productId, List<String> devIds, final ITuyaResultCallback<Long> callback) {
        mGroupBusiness.createWifiGroup(homeId, name, productId, devIds, new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupRespBean groupRespBean, String s) {
                // The error code and message come from the network response, not from the result
                // bean.
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupRespBean groupRespBean, String s) {
                // If the response body is null, the handler ends without touching the cache or the
                // event, and the callback is never called.
                if (groupRespBean != null) {
                    // Copies the response's getT() value onto the bean as its resptime before the
                    // bean goes into the group cache.
                    groupRespBean.setResptime(businessResponse.getT());
                    GroupCacheProvider.getInstance().addGroup(groupRespBean);
                    // If the home plugin is not available, the relation updates are skipped, but
                    // the cache entry, the event and the callback still happen.
                    ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
                    if (plugin != null) {
                        // The group is linked to the home first, then given its full device list,
                        // then each device is added one by one. For example, devIds [a, b] gives
                        // updateDeviceList(id, [a, b]), then addDevToGroup(id, a), then
                        // addDevToGroup(id, b).
                        plugin.getRelationInstance().addGroupToHome(homeId, groupRespBean.getId());
                        plugin.getRelationInstance().updateDeviceList(groupRespBean.getId(), devIds);
                        for (String devId : devIds) {
                            plugin.getRelationInstance().addDevToGroup(groupRespBean.getId(), devId);
                        }
                    }
                    // The event is sent only after the cache and the relations hold the new group.
                    DeviceEventSender.groupDeviceListChanged();
                    //创建成功给通知
                    if (callback != null) {
                        // The caller receives only the new group's id, not the whole response
                        // bean.
                        callback.onSuccess(groupRespBean.getId());
                    }
                }
            }
        });
    }

    public void queryWifiGroupDeviceList(long homeId, String ownerId, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        // Uses the same converting listener as queryDeviceListToAddGroup, so both queries return
        // the same bean type.
        mGroupBusiness.queryWifiGroupDeviceList(homeId, ownerId, groupId, groupDevices(callback));
    }

    /** The home's devices of the product that may be in the group, each checked when the group holds it. */
    public void queryDeviceListToAddGroup(long homeId, long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        mGroupBusiness.queryDevicesByProductId(homeId, groupId, productId, groupDevices(callback));
    }

    /**
     * Builds a listener that converts each GroupDeviceRespBean through TransformJavaBean and drops
     * any that convert to null. For example, three response beans with one null conversion give a
     * list of two. An empty response gives an empty list. If the callback or the response list is
     * null, nothing is delivered.
     */
    static Business.ResultListener<ArrayList<GroupDeviceRespBean>> groupDevices(final ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        return new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupDeviceRespBeans, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupDeviceRespBeans, String s) {
                if (callback != null && groupDeviceRespBeans != null) {
                    ArrayList<GroupDeviceBean> beanList = new ArrayList<GroupDeviceBean>();
                    for (GroupDeviceRespBean tmpBean : groupDeviceRespBeans) {
                        GroupDeviceBean deviceBean = TransformJavaBean.toGroupDeviceBean(tmpBean);
                        if (deviceBean != null) {
                            beanList.add(deviceBean);
                        }
                    }
                    callback.onSuccess(beanList);
                }
            }
        };
    }

    /**
     * The raw ITuyaResultCallback type lets the Boolean result be passed to the callback without a
     * cast.
     */
    public void saveDevicesToWifiGroup(final long homeId, final List<String> devIds, final long groupId, final ITuyaResultCallback callback) {
        mGroupBusiness.saveDevicesToWifiGroup(homeId, devIds, groupId, new Business.ResultListener<Boolean>(){
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final Boolean aBoolean, String s) {
                // A successful save is followed by a queryGroup for the same id before any local
                // update happens. If that query fails, its error code and message reach the
                // callback even though the save itself succeeded.
                SyteNoDevice.getInstance().queryGroup(groupId, new ITuyaDataCallback<GroupBean>() {
                    @Override
                    public void onSuccess(GroupBean groupBean) {
                        ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
                        if (plugin != null) {
                            // Unlike creation, this does not call addGroupToHome. It replaces the
                            // stored device list and then adds each saved device id.
                            plugin.getRelationInstance().updateDeviceList(groupId, devIds);
                            for (String devId : devIds) {
                                plugin.getRelationInstance().addDevToGroup(groupId, devId);
                            }
                        }
                        DeviceEventSender.groupDeviceListChanged();
                        // The callback receives the save's Boolean result; the GroupBean from the
                        // query is not passed on.
                        callback.onSuccess(aBoolean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    public void onDestroy() {
        mGroupBusiness.onDestroy();
    }
}
