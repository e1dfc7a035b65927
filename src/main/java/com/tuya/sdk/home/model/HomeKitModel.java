/*
 * Ties one home id to server calls, the shared relation cache and an optional group plugin. Most
 * asynchronous methods pass the stored home id to a business object. On success they patch the
 * shared cache or send a home event, then call the caller's callback; on failure they pass the
 * server's error code and message on. Group methods hand off to the group model taken from the
 * plugin at construction, while getHomeBean and the room-lookup methods read the singleton cache
 * synchronously. onDestroy releases every business helper and unregisters the home status listener
 * for this id.
 */
package com.tuya.sdk.home.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.DeviceSortResponseBean;
import com.calverex.sdk.home.bean.RoomResponseBean;
import com.tuya.sdk.home.business.HomeKitBusiness;
import com.tuya.sdk.home.business.HomeLibRelationBusiness;
import com.tuya.sdk.home.business.MemberKitBusiness;
import com.tuya.sdk.home.business.RoomKitBusiness;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.cache.TuyaRoomCache;
import com.tuya.sdk.home.event.HomeEventSender;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.sdk.home.presenter.TuyaReleationListenerManager;
import com.tuya.sdk.home.util.HomeTransfromMapper;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance serves one home. Every request and cache lookup it makes is scoped by the id given
 * to the constructor.
 */
public class HomeKitModel extends BaseModel implements IHomeKitModel {
    private static final String TAG = "HomeKitModel";
    /**
     * Fixed for the life of the model and passed into every business, cache and group call below.
     */
    private final long mHomeId;

    private HomeKitBusiness mHomeKitBusiness;
    private RoomKitBusiness mRoomKitBusiness;
    private MemberKitBusiness mMemberKitBusiness;
    private HomeLibRelationBusiness mHomeLibRelationBusiness;
    /**
     * Stays null when PluginManager has no ITuyaGroupPlugin service registered, because it is only
     * assigned inside the null check in the constructor.
     */
    private ITuyaGroupModel groupModel;
    /**
     * Handles home detail loading, the local-only read and the device-list refresh used after
     * binding devices.
     */
    private HomeCacheModel mModel;

    public HomeKitModel(long homeId) {
        super(ThingSdk.getApplication());
        // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call carrying the same
        // argument, for method tracing. Any new early return must emit the matching o call first,
        // as getHomeBean does.
        AppMethodBeat.i(30635);
        mHomeId = homeId;
        mHomeKitBusiness = new HomeKitBusiness();
        mRoomKitBusiness = new RoomKitBusiness();
        mMemberKitBusiness = new MemberKitBusiness();
        mHomeLibRelationBusiness = new HomeLibRelationBusiness();
        mModel = new HomeCacheModel(ThingSdk.getApplication());

        // The group model is created once here, so later group calls reuse this single instance
        // until onDestroy.
        ITuyaGroupPlugin cruiseService = PluginManager.service(ITuyaGroupPlugin.class);
        if (null != cruiseService) {
            groupModel = cruiseService.newGroupModelInstance();
        }
        AppMethodBeat.o(30635);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(30636);
        // Unregisters by home id, so only listeners registered for this home are dropped.
        TuyaReleationListenerManager.getInstance().unRegisterHomeStatusListener(mHomeId);

        mHomeKitBusiness.onDestroy();
        mRoomKitBusiness.onDestroy();
        mMemberKitBusiness.onDestroy();
        mHomeLibRelationBusiness.onDestroy();
        mModel.onDestroy();

        if (groupModel != null) {
            groupModel.onDestroy();
        }
        AppMethodBeat.o(30636);
    }

    @Override
    public void getHomeDetail(final ITuyaHomeResultCallback callback) {
        AppMethodBeat.i(30637);
        // The relation listener manager is started on every detail request, before the cache model
        // begins loading.
        TuyaReleationListenerManager.getInstance().onStart();
        mModel.getHomeDetailInfo(mHomeId, new TuyaGetHomeListCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                AppMethodBeat.i(30552);
                if (null != callback) {
                    callback.onSuccess(homeBean);
                }
                AppMethodBeat.o(30552);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                AppMethodBeat.i(30553);
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
                AppMethodBeat.o(30553);
            }
        });

        AppMethodBeat.o(30637);
    }

    @Override
    public void updateHome(final String name, final double lon, final double lat, final String geoName, final IResultCallback callback) {
        AppMethodBeat.i(30638);
        // On success the cached HomeBean is patched in place. If the home is not cached, the new
        // bean built here is not stored, so only the callback and the update event carry the
        // change.
        mHomeKitBusiness.updateHome(mHomeId, name, lon, lat, geoName, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean homeResp, String s) {
                AppMethodBeat.i(30690);
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(mHomeId);
                if (homeBean == null) {
                    homeBean = new HomeBean();
                }

                homeBean.setName(name);
                // Zero is read as "not given". With lon=0 and lat=31.2, only latitude changes and
                // the cached longitude stays. Name and geoName are always overwritten, even with
                // null.
                if (0 != lon) {
                    homeBean.setLon(lon);
                }
                if (0 != lat) {
                    homeBean.setLat(lat);
                }
                homeBean.setGeoName(geoName);

                if (null != callback) {
                    callback.onSuccess();
                }

                // The home update event goes out after the caller's callback has run, and it
                // carries only the id and the new name.
                HomeEventSender.sendHomeUpdate(mHomeId, name);
                AppMethodBeat.o(30690);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean homeResp, String s) {
                AppMethodBeat.i(30689);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30689);
            }
        });

        AppMethodBeat.o(30638);
    }

    @Override
    public void updateHome(final String name, final double lon, final double lat, final String geoName, List<String> rooms,
                           boolean overWrite, final IResultCallback callback) {
        AppMethodBeat.i(30639);
        // Same cache patch as the shorter overload. The rooms list and overWrite flag go only to
        // the server, and no room is added to the local cache here.
        mHomeKitBusiness.updateHome(mHomeId, name, lon, lat, geoName, rooms, overWrite, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean homeResp, String s) {
                AppMethodBeat.i(30549);
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(mHomeId);
                if (homeBean == null) {
                    homeBean = new HomeBean();
                }

                homeBean.setName(name);
                if (0 != lon) {
                    homeBean.setLon(lon);
                }
                if (0 != lat) {
                    homeBean.setLat(lat);
                }
                homeBean.setGeoName(geoName);

                if (null != callback) {
                    callback.onSuccess();
                }

                HomeEventSender.sendHomeUpdate(mHomeId, name);
                AppMethodBeat.o(30549);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean homeResp, String s) {
                AppMethodBeat.i(30548);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30548);
            }
        });
        AppMethodBeat.o(30639);
    }

    @Override
    public void dismissHome(final IResultCallback callback) {
        AppMethodBeat.i(30640);
        // Nothing is removed from the local cache here. The delete event is sent before the
        // callback, so listeners hear of the removal first.
        mHomeKitBusiness.dismissHome(mHomeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean o, String s) {
                AppMethodBeat.i(30676);
                // 通知前台，家庭已经被删除
                HomeEventSender.sendHomeDelete(mHomeId);
                if (null != callback) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30676);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean o, String s) {
                AppMethodBeat.i(30675);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30675);
            }
        });
        AppMethodBeat.o(30640);
    }

    @Override
    public void sortHome(List<Long> homeIds, final IResultCallback callback) {
        AppMethodBeat.i(30641);
        // Success only reaches the callback, so the cached home order is left as it was.
        mHomeKitBusiness.sortHome(homeIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean o, String s) {
                AppMethodBeat.i(30430);
                // TODO 排序操作什么时候更新本地缓存

                if (null != callback) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30430);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean o, String s) {
                AppMethodBeat.i(30429);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30429);
            }
        });
        AppMethodBeat.o(30641);
    }

    @Override
    public void addRoom(String name, final ITuyaRoomResultCallback callback) {
        AppMethodBeat.i(30642);
        // The bean is built before the request so the server's id and display order can be copied
        // into it. The same instance is then cached and returned.
        final RoomBean roomBean = new RoomBean();
        roomBean.setName(name);
        mRoomKitBusiness.createRoom(roomBean, mHomeId, new Business.ResultListener<RoomResponseBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomResponseBean roomResponseBean, String s) {
                AppMethodBeat.i(30456);
                if (null != callback) {
                    // The id, display order and cache insert all sit inside the callback null
                    // check. With a null callback, the room is created on the server but never
                    // added to the local cache.
                    roomBean.setRoomId(roomResponseBean.getId());
                    roomBean.setDisplayOrder(roomResponseBean.getDisplayOrder());
                    // 更新缓存
                    TuyaHomeRelationCacheManager.getInstance().addRoomToHome(mHomeId, roomBean);
                    callback.onSuccess(roomBean);
                }
                AppMethodBeat.o(30456);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, RoomResponseBean roomResponseBean, String s) {
                AppMethodBeat.i(30455);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30455);
            }
        });
        AppMethodBeat.o(30642);
    }

    @Override
    public void removeRoom(final long roomId, final IResultCallback callback) {
        AppMethodBeat.i(30643);
        mRoomKitBusiness.removeRoom(roomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(30584);
                // 更新缓存，删除房间
                TuyaHomeRelationCacheManager.getInstance().removeRoom(roomId);
                if (null != callback) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30584);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(30583);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30583);
            }
        });
        AppMethodBeat.o(30643);
    }

    @Override
    public void sortRoom(List<Long> homeIds, final IResultCallback callback) {
        AppMethodBeat.i(30644);
        // The homeIds list is sent as the wanted room order. The server's reply, not the input
        // list, is written to TuyaRoomCache, which is a separate cache from
        // TuyaHomeRelationCacheManager.
        mRoomKitBusiness.sortRoom(homeIds, new Business.ResultListener<ArrayList<RoomResponseBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomResponseBean> roomResponseBeans, String s) {
                AppMethodBeat.i(30601);
                TuyaRoomCache.getInstance().updateRoomOrder(roomResponseBeans);
                if (null != callback) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30601);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomResponseBean> roomResponseBeans, String s) {
                AppMethodBeat.i(30600);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30600);
            }
        });
        AppMethodBeat.o(30644);
    }

    @Override
    public void queryRoomList(final ITuyaGetRoomListCallback callback) {
        AppMethodBeat.i(30645);
        // Always goes to the server. The reply is mapped to RoomBean objects for the caller and is
        // not written to any cache.
        mRoomKitBusiness.queryRoomList(mHomeId, new Business.ResultListener<ArrayList<RoomResponseBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomResponseBean> roomResponseBeans, String s) {
                AppMethodBeat.i(30500);
                if (null != callback) {
                    callback.onSuccess(HomeTransfromMapper.transformListRoomBean(roomResponseBeans));
                }
                AppMethodBeat.o(30500);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomResponseBean> roomResponseBeans, String s) {
                AppMethodBeat.i(30499);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30499);
            }
        });
        AppMethodBeat.o(30645);
    }

    @Override
    public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> deviceBeans) {
        AppMethodBeat.i(30646);

        // Reads only the local cache, with no network call. A device with no room is skipped, and
        // an empty input gives an empty list.
        List<RoomBean> beans = new CopyOnWriteArrayList<>();
        for (DeviceBean miniDevice : deviceBeans) {
            RoomBean roomBean = TuyaHomeRelationCacheManager.getInstance().getRoomBeanBydevice(mHomeId, miniDevice.getDevId());
            if (null != roomBean) {
                beans.add(roomBean);
            }
        }
        // 去除重复的房间
        HashSet<RoomBean> beanHashSet = new HashSet<>(beans);

        beans.clear();
        beans.addAll(beanHashSet);
        AppMethodBeat.o(30646);
        return beans;
    }

    public HomeBean getHomeBean() {
        AppMethodBeat.i(30647);
        // Returns null when the home is not cached. Otherwise it returns the cached instance
        // itself, not a copy.
        HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(mHomeId);
        if (homeBean == null) {
            AppMethodBeat.o(30647);
            return null;
        }
        // Sorts the cached room list in place, so anyone else holding this HomeBean sees the new
        // order too.
        sortRoomList(homeBean.getRooms());
        AppMethodBeat.o(30647);
        return homeBean;
    }

    /**
     * Synchronized on the model, so two getHomeBean calls on the same instance cannot interleave
     * the clear and refill below.
     */
    private synchronized void sortRoomList(List<RoomBean> roomList) {
        AppMethodBeat.i(30648);
        List<RoomBean> listTemp = new ArrayList<>(roomList);
        // Orders rooms by ascending display order: 3, 1, 2 become 1, 2, 3. Collections.sort is
        // stable, so rooms with equal orders keep their relative position.
        Collections.sort(listTemp, new Comparator<RoomBean>() {
            @Override
            public int compare(RoomBean o1, RoomBean o2) {
                AppMethodBeat.i(30687);
                int return_value = o1.getDisplayOrder() - o2.getDisplayOrder();
                AppMethodBeat.o(30687);
                return return_value;
            }
        });

        // The sorted copy is written back into the same list object, so the HomeBean keeps its
        // list reference and only the contents change.
        roomList.clear();
        roomList.addAll(listTemp);
        AppMethodBeat.o(30648);
    }

    public void getHomeLocalCached(final ITuyaHomeResultCallback callback) {
        AppMethodBeat.i(30649);
        // Reads only locally stored data. Unlike getHomeDetail, it does not start the relation
        // listener manager.
        mModel.getHomeDataFromLocal(mHomeId, new TuyaGetHomeListCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                AppMethodBeat.i(30571);
                if (null != callback) {
                    callback.onSuccess(homeBean);
                }
                AppMethodBeat.o(30571);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                AppMethodBeat.i(30572);
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
                AppMethodBeat.o(30572);
            }
        });
        AppMethodBeat.o(30649);
    }

    /**
     * 创建一个新的群组
     *
     * @param uid
     * @param name
     * @param deviceIds
     * @param callback
     */
    public void createNewGroup(String uid, String name, List<String> deviceIds, ITuyaResultCallback<Long> callback) {
        AppMethodBeat.i(30650);
        // Forwards to the group model with this home id added as the first argument. The Long
        // result reaches the caller unchanged.
        groupModel.createNewGroup(mHomeId, uid, name, deviceIds, callback);
        AppMethodBeat.o(30650);
    }

    public void createZigbeeEmptyGroup(String name, String meshId, int productType, String configStr,
                                       ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        AppMethodBeat.i(30651);
        // The home id goes second here, after the name, to match the group model's parameter
        // order.
        groupModel.createZigbeeEmptyGroup(name, mHomeId, meshId, productType, configStr, callback);
        AppMethodBeat.o(30651);
    }

    /**
     * 查询群组下的设备列表(服务器)
     *
     * @param groupId
     * @param productId
     * @param callback
     */
    @Override
    public void getGroupDeviceList(final long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        AppMethodBeat.i(30652);
        // Forwards to the group model, which queries the server for this home's group. This class
        // does no caching of the result.
        groupModel.getGroupDeviceList(mHomeId, groupId, productId, callback);
        AppMethodBeat.o(30652);
    }

    @Override
    public void getZigbeeGroupDeviceList(long groupId, String productId, String meshId,
                                         ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        AppMethodBeat.i(30653);
        // Same as getGroupDeviceList, plus the mesh id that the Zigbee variant of the group model
        // needs.
        groupModel.getZigbeeGroupDeviceList(mHomeId, groupId, productId, meshId, callback);
        AppMethodBeat.o(30653);
    }

    @Override
    public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groupBeans) {
        AppMethodBeat.i(30654);
        // Mirrors queryRoomInfoByDevice but looks rooms up by group id. Groups without a room are
        // skipped, and duplicate rooms are merged the same way.
        List<RoomBean> beans = new CopyOnWriteArrayList<>();
        for (GroupBean miniGroup : groupBeans) {
            RoomBean roomBean = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(mHomeId, miniGroup.getId());
            if (null != roomBean) {
                beans.add(roomBean);
            }
        }
        // 去除重复的房间
        HashSet<RoomBean> beanHashSet = new HashSet<>(beans);

        beans.clear();
        beans.addAll(beanHashSet);
        AppMethodBeat.o(30654);
        return beans;
    }

    @Override
    public void bindNewConfigDevs(List<String> bindDevIds, final IResultCallback callback) {
        AppMethodBeat.i(30655);
        // After a successful bind, the caller's success waits until the home device list has been
        // refreshed. A refresh failure reaches the callback as an error even though the bind
        // itself worked.
        mHomeKitBusiness.bindNewConfigDevs(mHomeId, bindDevIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bool, String apiName) {
                AppMethodBeat.i(30555);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30555);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bool, String apiName) {
                AppMethodBeat.i(30556);
                if (null != callback) {
                    // The refresh runs only when a callback was given. With a null callback, the
                    // bound devices stay out of the cache until the next refresh.
                    queryDevToDataCache(callback);
                }
                AppMethodBeat.o(30556);
            }
        });
        AppMethodBeat.o(30655);
    }

    @Override
    public void sortDevInHome(String homeRelationId, final List<DeviceAndGroupInHomeBean> list, final IResultCallback callback) {
        AppMethodBeat.i(30656);
        // The server replies with the new per-item display orders. These are applied to the device
        // and group caches before the caller is told of success.
        mHomeLibRelationBusiness.sortDevInHome(homeRelationId, list, new Business.ResultListener<ArrayList<DeviceSortResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceSortResponseBean> bool, String apiName) {
                AppMethodBeat.i(30404);
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(30404);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceSortResponseBean> bool, String apiName) {
                AppMethodBeat.i(30405);
                updateDevInHomeOrder(bool);
                if (null != callback) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(30405);
            }
        });
        AppMethodBeat.o(30656);
    }

    private void queryDevToDataCache(final IResultCallback callback) {
        AppMethodBeat.i(30657);
        // The Boolean from the refresh is not checked. Any success is reported as success.
        mModel.reFreshHomeDeviceList(mHomeId, new TuyaGetHomeListCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                AppMethodBeat.i(30441);
                if (callback != null)
                    callback.onSuccess();
                AppMethodBeat.o(30441);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                AppMethodBeat.i(30442);
                if (callback != null)
                    callback.onError(errorCode, errorMsg);
                AppMethodBeat.o(30442);
            }
        });
        AppMethodBeat.o(30657);
    }

    /**
     * Writes each returned display order into the matching cached group or device bean. Entries
     * with no cached bean, or of any other biz type, are skipped. If a plugin is missing, entries
     * of its kind are skipped too.
     */
    public void updateDevInHomeOrder(List<DeviceSortResponseBean> bool) {
        AppMethodBeat.i(30658);
        ITuyaDevicePlugin devplugin = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        for (DeviceSortResponseBean sort : bool) {
            // A group entry is found through a numeric id parsed from bizId, so a non-numeric
            // bizId makes Long.valueOf throw NumberFormatException. When the group plugin is null,
            // a group entry falls through to the device branch, fails its type check and is
            // skipped.
            if (groupPlugin != null && sort.getBizType() == BizParentTypeEnum.GROUP.getType()) {
                GroupRespBean group = groupPlugin.getGroupCacheInstance().getGroupRespBean(Long.valueOf(sort.getBizId()));
                if (group != null) {
                    group.setHomeDisplayOrder(sort.getHomeDisplayOrder());
                }
            } else if (devplugin != null && sort.getBizType() == BizParentTypeEnum.DEVICE.getType()) {
                // Device entries use bizId as the device id string directly. For example, bizId
                // "abc" with display order 2 sets order 2 on that cached device, if one exists.
                DeviceRespBean device = devplugin.getDataInstance().getDevRespBean(sort.getBizId());

                if (device != null) {
                    device.setHomeDisplayOrder(sort.getHomeDisplayOrder());
                }
            }
        }
        AppMethodBeat.o(30658);

    }
}
