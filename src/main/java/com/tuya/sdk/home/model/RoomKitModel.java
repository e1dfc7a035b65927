package com.tuya.sdk.home.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.RoomDeviceResponseBean;
import com.tuya.sdk.home.business.HomeLibRelationBusiness;
import com.tuya.sdk.home.business.RoomKitBusiness;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.cache.TuyaRoomCache;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.UniversalBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for one room, fixed by the id given at construction. Every call sends a request first and
 * touches local caches only after the server reports success, so a failed request leaves the
 * caches as they were.
 */
public class RoomKitModel extends BaseModel implements IRoomKitModel {

    private final long mRoomId;

    private final RoomKitBusiness mRoomBusiness;

    private final HomeLibRelationBusiness mRelationBusiness;

    public RoomKitModel(long mRoomId) {
        super(TuyaSdk.getApplication());
        AppMethodBeat.i(30587);
        this.mRoomId = mRoomId;
        mRoomBusiness = new RoomKitBusiness();
        mRelationBusiness = new HomeLibRelationBusiness();
        AppMethodBeat.o(30587);
    }

    /**
     * Does nothing and never invokes the callback, so a caller waiting on it gets no result.
     */
    @Override
    public void createRoom(String name, long homeId, ITuyaRoomResultCallback resultCallback) {
    }

    @Override
    public void updateRoom(final String name, final IResultCallback callback) {
        AppMethodBeat.i(30588);
        mRoomBusiness.updateRoom(mRoomId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30425);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30425);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30426);
                // Renames the cached room only after the server accepts the new name. If the room
                // is not in the cache, getRoom's result is dereferenced as is.
                TuyaRoomCache.getInstance().getRoom(mRoomId).setName(name);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30426);
            }
        });
        AppMethodBeat.o(30588);
    }

    @Override
    public void removeRoom(final IResultCallback callback) {
        AppMethodBeat.i(30589);
        mRoomBusiness.removeRoom(mRoomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30437);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30437);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30438);
                // Drops the room from the relation cache only once the server has confirmed the
                // deletion.
                TuyaHomeRelationCacheManager.getInstance().removeRoom(mRoomId);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30438);
            }
        });
        AppMethodBeat.o(30589);
    }

    @Override
    public void addDevice(final String devId, final IResultCallback callback) {
        AppMethodBeat.i(30590);
        mRelationBusiness.updateRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30679);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30679);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30680);
                // The device may already belong to another room. Its old membership is removed
                // first so the cache never lists it in two rooms. Without the device plugin this
                // step is skipped, and a stale entry may remain in the old room.
                ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (plugin != null) {
                    RoomBean bean = plugin.getDataInstance().getDeviceRoomBean(devId);
                    if (bean != null) {
                        TuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(bean.getRoomId(), devId);
                    }
                }
                // Runs even when no previous room was found, so a device with no room still ends
                // up in this one.
                TuyaHomeRelationCacheManager.getInstance().addDevToRoom(mRoomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30680);
            }
        });
        AppMethodBeat.o(30590);
    }

    @Override
    public void addGroup(final Long groupId, final IResultCallback callback) {
        AppMethodBeat.i(30591);
        mRelationBusiness.updateRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30413);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30413);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30414);
                // Same move rule as addDevice, but the group's current room comes from the
                // relation cache rather than from a plugin.
                RoomBean bean = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(groupId);
                if (bean != null) {
                    TuyaHomeRelationCacheManager.getInstance().removeGroupFromRoom(bean.getRoomId(), groupId);
                }
                TuyaHomeRelationCacheManager.getInstance().addGroupToRoom(mRoomId, groupId);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30414);
            }
        });
        AppMethodBeat.o(30591);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(30592);
        // Releases both business helpers. Pending requests from this model end with them.
        mRoomBusiness.onDestroy();
        mRelationBusiness.onDestroy();
        AppMethodBeat.o(30592);
    }

    @Override
    public void removeDevice(final String devId, final IResultCallback callback) {
        AppMethodBeat.i(30593);
        mRelationBusiness.deleteRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30663);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30663);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30664);
                // Removes the device from this room only, with no check of which room the cache
                // holds it in.
                TuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(mRoomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30664);
            }
        });
        AppMethodBeat.o(30593);
    }

    @Override
    public void removeGroup(final Long groupId, final IResultCallback callback) {
        AppMethodBeat.i(30594);
        mRelationBusiness.deleteRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30563);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30563);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30564);
                TuyaHomeRelationCacheManager.getInstance().removeGroupFromRoom(mRoomId, groupId);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30564);
            }
        });
        AppMethodBeat.o(30594);
    }

    @Override
    public void addDeviceList(final List<String> devIds, final IResultCallback callback) {
        AppMethodBeat.i(30595);
        mRelationBusiness.updateRelationList(devIds, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30544);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30544);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30545);
                // The whole list is added in one cache step after one request. Devices are not
                // taken out of other rooms first, unlike in addDevice.
                TuyaHomeRelationCacheManager.getInstance().addDevListToRoom(mRoomId, devIds);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30545);
            }
        });
        AppMethodBeat.o(30595);
    }

    @Override
    public void addGroupList(final List<Long> groupIds, final IResultCallback callback) {
        AppMethodBeat.i(30596);
        mRelationBusiness.updateRelationList(groupIds, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30608);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30608);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AppMethodBeat.i(30609);
                // As with addDeviceList, groups are not removed from any previous room before
                // being added here.
                TuyaHomeRelationCacheManager.getInstance().addGroupListToRoom(mRoomId, groupIds);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30609);
            }
        });
        AppMethodBeat.o(30596);
    }

    @Override
    public void moveDevGroupListFromRoom(final List<DeviceAndGroupInRoomBean> bizs, final IResultCallback callback) {
        AppMethodBeat.i(30597);
        mRelationBusiness.moveRelationList(mRoomId, BizParentTypeEnum.ROOM, bizs, true, new Business.ResultListener<ArrayList<UniversalBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UniversalBean> universalBeans, String apiName) {
                AppMethodBeat.i(30417);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30417);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UniversalBean> universalBeans, String apiName) {
                AppMethodBeat.i(30418);
                // The cache is rewritten from the list the caller sent, not from the server reply.
                // The reply is used only for the display orders below.
                TuyaHomeRelationCacheManager.getInstance().replaceDevGroupToRoom(bizs, mRoomId);
                ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                for (UniversalBean bean : universalBeans) {
                    // Each returned item updates the device or group cache by its type. An item
                    // with an unknown type, or with its plugin missing, is skipped. If the cached
                    // bean is missing, the call fails when dereferenced.
                    if (devicePlugin != null && bean.getType() == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                        devicePlugin.getDataInstance().getDevRespBean(bean.getId()).setDisplayOrder(bean.getDisplayOrder());
                    } else if (groupPlugin != null && bean.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                        // Group ids come back as strings and are parsed to Long, so a non-numeric
                        // id throws NumberFormatException.
                        groupPlugin.getGroupCacheInstance().getGroupRespBean(Long.valueOf(bean.getId())).setDisplayOrder(bean.getDisplayOrder());
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30418);
            }
        });
        AppMethodBeat.o(30597);
    }

    @Override
    public void sortDevInRoom(Object sortInfo, final IResultCallback callback) {
        AppMethodBeat.i(30598);
        mRelationBusiness.sortDevInRoom(sortInfo, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<ArrayList<RoomDeviceResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomDeviceResponseBean> roomDeviceResponseBeans, String apiName) {
                AppMethodBeat.i(30622);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30622);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomDeviceResponseBean> roomDeviceResponseBeans, String apiName) {
                AppMethodBeat.i(30623);
                // Copies the server's new order into the caches before the caller hears of
                // success, so a callback reading the caches sees the new order.
                updateDevInRoomOrder(roomDeviceResponseBeans);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30623);
            }
        });
        AppMethodBeat.o(30598);
    }

    /**
     * Applies the display order from each response item to the cached device or group. Types are
     * compared with BizParentTypeEnum values here, while moveDevGroupListFromRoom uses
     * HomeDataType. Groups are looked up with getGroupBean rather than getGroupRespBean.
     */
    public void updateDevInRoomOrder(ArrayList<RoomDeviceResponseBean> responseBeans) {
        AppMethodBeat.i(30599);
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        for (RoomDeviceResponseBean bean : responseBeans) {
            // Groups are checked first. An item whose type matches neither kind, or whose plugin
            // is absent, is left alone.
            if (groupPlugin != null && bean.getType() == BizParentTypeEnum.GROUP.getType()) {
                groupPlugin.getGroupCacheInstance().getGroupBean(Long.valueOf(bean.getId())).setDisplayOrder(bean.getDisplayOrder());
            } else if (devicePlugin != null && bean.getType() == BizParentTypeEnum.DEVICE.getType()) {
                devicePlugin.getDataInstance().getDevRespBean(bean.getId()).setDisplayOrder(bean.getDisplayOrder());
            }
        }
        AppMethodBeat.o(30599);
    }
}
