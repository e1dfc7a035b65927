/*
 * Changes which room devices and groups belong to, for one room fixed at construction. Each
 * operation sends a relation update, a delete or a batch move through the relation business
 * object. Only on success is the change mirrored in the home plugin's local cache, so a device or
 * group ends up listed under this room alone. Failures go to the caller's onError with the
 * response's code and message and leave the cache unchanged. Single moves drop the item from the
 * room currently recorded for it and then add it here. Batch moves and sorting share one private
 * helper, which also copies the returned display orders into cached device and group beans.
 */
package com.calverex.sdk.home.model;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.home.bean.LightUniversalBean;
import com.calverex.sdk.home.business.LightHomeLibRelationBusiness;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IHomeCacheManager;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightRoomKitModel extends BaseModel implements ILightRoomKitModel {

    /**
     * Target room of every add, move and sort, and the room that removals take items out of.
     */
    private final long mRoomId;

    /**
     * Issues the relation requests; it is released in onDestroy.
     */
    private final LightHomeLibRelationBusiness mRelationBusiness;

    /**
     * The home plugin's room-membership cache, fetched once at construction; it stays null if that
     * plugin was not registered then.
     */
    private IHomeCacheManager iHomeCacheManager;

    public LightRoomKitModel(long roomId) {
        super(ThingSdk.getApplication());
        this.mRoomId = roomId;
        mRelationBusiness = new LightHomeLibRelationBusiness();
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin != null) {
            iHomeCacheManager = plugin.getRelationInstance();
        }
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        // The category stays empty when the device plugin, the device bean or its product bean is
        // missing, and the request is still sent.
        String category = "";
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            DeviceBean deviceBean = plugin.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.getProductBean() != null) {
                category = deviceBean.getProductBean().getCategory();
            }
        }

        // Links the device to this room as a device-to-room relation, sending the category found
        // above; no display order is sent, unlike in addMoveDevice.
        mRelationBusiness.updateRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, category, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {

                IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
                if (plugin != null) {
                    // The device's previous room is read so it can be removed there before being
                    // added here; if that room is this one, the device is removed and re-added and
                    // ends where it started.
                    RoomBean oldRoomBean = plugin.getDataInstance().getDeviceRoomBean(devId);
                    if (oldRoomBean != null) {
                        iHomeCacheManager.removeDevFromRoom(oldRoomBean.getRoomId(), devId);
                    }
                }

                iHomeCacheManager.addDevToRoom(mRoomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addGroup(Long groupId, IResultCallback callback) {
        // Groups send an empty category; on success, the previous room comes from the home cache
        // itself rather than from the device plugin used by addMoveGroupDevice.
        mRelationBusiness.updateRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                RoomBean bean = iHomeCacheManager.getRoomBeanByGroup(groupId);
                if (bean != null) {
                    // Removing from the old room before adding keeps the group in the cache of a
                    // single room only.
                    iHomeCacheManager.removeGroupFromRoom(bean.getRoomId(), groupId);
                }

                iHomeCacheManager.addGroupToRoom(mRoomId, groupId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addMoveDevice(String devId, int displayOrder, String category, IResultCallback callback) {
        // Same cache handling as addDevice, but the caller supplies the category and display
        // order, so there is no device lookup before the request.
        mRelationBusiness.updateRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, displayOrder, category, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
                if (plugin != null) {
                    RoomBean oldRoomBean = plugin.getDataInstance().getDeviceRoomBean(devId);
                    if (oldRoomBean != null) {
                        iHomeCacheManager.removeDevFromRoom(oldRoomBean.getRoomId(), devId);
                    }
                }

                iHomeCacheManager.addDevToRoom(mRoomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addMoveGroupDevice(long groupId, int displayOrder, String category, IResultCallback callback) {
        // Group counterpart of addMoveDevice, sending display order and category with a
        // group-to-room relation.
        mRelationBusiness.updateRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, displayOrder, category, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
                if (plugin != null) {
                    // The previous room is read through the device plugin's group lookup; without
                    // that plugin the old cache entry is left in place, but the group is still
                    // added here.
                    RoomBean oldRoomBean = plugin.getDataInstance().getGroupRoomBean(groupId);

                    if (oldRoomBean != null) {
                        iHomeCacheManager.removeGroupFromRoom(oldRoomBean.getRoomId(), groupId);
                    }
                }

                iHomeCacheManager.addGroupToRoom(mRoomId, groupId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Shared by moveDevGroupListFromRoom and sortDevInRoom, which sends the whole list in one
     * request. The cache is updated with mRoomId, which both callers also pass as newRoomId, so
     * the two values always match.
     */
    private void moveRelationList(long oldRoomId, long newRoomId, List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
        this.mRelationBusiness.moveRelationList(oldRoomId, newRoomId, list, new Business.ResultListener<ArrayList<LightUniversalBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<LightUniversalBean> data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<LightUniversalBean> data, String errorMessage) {
                // Cache membership for the listed items is replaced first; display orders from the
                // response are then applied, and the caller is told last.
                iHomeCacheManager.replaceDevGroupToRoom(list, mRoomId);

                IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
                // Each plugin is looked up once for the whole loop; a missing plugin means entries
                // of that kind are skipped, and entries with any other bizType are ignored.
                IThingGroupPlugin groupPlugin = PluginManager.service(IThingGroupPlugin.class);
                // bizType 6 is a device, 5 is a group
                for (LightUniversalBean lightUniversalBean : data) {
                    if (plugin != null && lightUniversalBean.getBizType() == 6) {
                        DeviceRespBean bean = plugin.getDataInstance().getDevRespBean(lightUniversalBean.getBizId());
                        if (bean != null) {
                            // Only a device bean already held in the cache is updated; an absent
                            // one is skipped and no new bean is created.
                            bean.setDisplayOrder(lightUniversalBean.getDisplayOrder());
                        }
                    } else if (groupPlugin != null && lightUniversalBean.getBizType() == 5) {
                        // The group cache is keyed by a Long, so the business id is converted with
                        // Long.valueOf before the lookup.
                        GroupRespBean bean = groupPlugin.getGroupCacheInstance().getGroupRespBean(Long.valueOf(lightUniversalBean.getBizId()));
                        if (bean != null) {
                            bean.setDisplayOrder(lightUniversalBean.getDisplayOrder());
                        }

                    }
                }


                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void moveDevGroupListFromRoom(long oldRoomId, List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
        // Moves the listed items from oldRoomId into this room through the shared batch helper.
        moveRelationList(oldRoomId, mRoomId, list, callback);
    }

    @Override
    public void onDestroy() {
        // Only the relation business object is released; the cache manager belongs to the home
        // plugin and is left alone.
        mRelationBusiness.onDestroy();
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        // Deletes the device-to-room relation for this room only.
        mRelationBusiness.deleteRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                // The device is removed from this room's cache entry and is not placed in any
                // other room.
                iHomeCacheManager.removeDevFromRoom(mRoomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeGroup(Long groupId, IResultCallback callback) {
        // Group counterpart of removeDevice: it deletes the group-to-room relation for this room.
        mRelationBusiness.deleteRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                // As with devices, the group is only dropped from this room's cache entry; no
                // other room is touched.
                iHomeCacheManager.removeGroupFromRoom(mRoomId, groupId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sortDevInRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
        // The old and new room are both this room, so the batch request only reorders. For room 7
        // the move is sent as 7 to 7, membership stays the same, and the returned display orders
        // are written into the cached beans.
        moveRelationList(mRoomId, mRoomId, list, callback);
    }
}
