/*
 * Manages the rooms and light groups of one home. Each request goes either to a room business
 * object or to a light-group model taken from a plugin, and the result is adapted for the caller.
 * The home id is fixed at construction and attached to every home-scoped request, while room
 * removal and light refresh need only a room id. Each business listener turns a failure into
 * onError, using the response's code and message, and a success into onSuccess. Room creation and
 * removal also update the home plugin's local relation cache when that plugin is registered.
 * onDestroy releases the business object and, if one was created, the group model.
 */
package com.calverex.sdk.home.model;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.home.bean.RoomDeviceListBean;
import com.calverex.sdk.home.bean.RoomResponseBean;
import com.calverex.sdk.home.business.LightAreaKitBusiness;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.ILightThingGroupModel;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.interior.api.ILightThingGroupPlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightHomeKitModel extends BaseModel implements ILightHomeKitModel {

    private static final String TAG = LightHomeKitModel.class.getSimpleName();

    /**
     * Home that every room and group query is scoped to; it is set once, so one instance serves a
     * single home.
     */
    private final long mHomeId;

    /**
     * Performs the room requests and reports each outcome through a Business.ResultListener; it is
     * released in onDestroy.
     */
    private final LightAreaKitBusiness mLightRoomKitBusiness;

    /**
     * Null when the ILightThingGroupPlugin service is not available at construction; only
     * onDestroy checks for that case.
     */
    private ILightThingGroupModel groupModel;

    public LightHomeKitModel(long homeId) {
        super(ThingSdk.getApplication());
        this.mHomeId = homeId;
        this.mLightRoomKitBusiness = new LightAreaKitBusiness();
        // The group plugin is looked up once here, so a plugin registered after construction is
        // not picked up by this instance.
        ILightThingGroupPlugin lightGroupPlugin = PluginManager.service(ILightThingGroupPlugin.class);
        if (lightGroupPlugin != null) {
            groupModel = lightGroupPlugin.newLightGroupModelInstance();
        }
    }

    @Override
    public void addArea(String tag, IThingRoomResultCallback callback) {
        // The same bean carries the name into the request and, once the success listener has
        // filled in the new id and display order, is handed back to the caller.
        RoomBean roomBean = new RoomBean();
        roomBean.setName(tag);
        mLightRoomKitBusiness.createRoom(roomBean, mHomeId, new Business.ResultListener<RoomResponseBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RoomResponseBean roomAddRespBean, String s) {
                // The third listener argument is ignored; the code and message always come from
                // the BusinessResponse.
                if (callback != null) {
                    callback.onError(
                            bizResponse.getErrorCode(),
                            bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomResponseBean roomAddRespBean, String s) {
                // Everything in this branch depends on a callback being present, so with a null
                // callback the bean gets no id and the room is not added to the local cache.
                if (callback != null) {
                    roomBean.setRoomId(roomAddRespBean.getId());
                    roomBean.setDisplayOrder(roomAddRespBean.getDisplayOrder());
                    IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
                    if (homePlugin != null) {
                        // The room is added to the home cache before the caller is told, so code
                        // running inside onSuccess already finds it there.
                        homePlugin.getRelationInstance().addRoomToHome(mHomeId, roomBean);
                    }
                    callback.onSuccess(roomBean);
                }
            }
        });
    }

    @Override
    public void addAreaWithTag(String name, String tag, IThingRoomResultCallback callback) {
        RoomBean roomBean = new RoomBean();
        roomBean.setName(name);
        // Same flow as addArea, except that tag is sent with the request; only name is stored in
        // the bean returned to the caller.
        mLightRoomKitBusiness.createRoomWithTag(mHomeId, tag, roomBean, new Business.ResultListener<RoomResponseBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomResponseBean roomAddRespBean, String s) {
                if (callback != null) {
                    roomBean.setRoomId(roomAddRespBean.getId());
                    roomBean.setDisplayOrder(roomAddRespBean.getDisplayOrder());
                    IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
                    if (homePlugin != null) {
                        homePlugin.getRelationInstance().addRoomToHome(mHomeId, roomBean);
                    }
                    callback.onSuccess(roomBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, RoomResponseBean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Not part of the interface; it takes its own homeId instead of mHomeId and passes every
     * argument unchanged to the group model, which reports straight to resultCallback.
     */
    public void createEmptyLightGroup(long homeId, long roomId, int templateId, String templateName, String templateIcon, String deviceIDList, String productID, IThingResultCallback<GroupRespBean> resultCallback) {
        groupModel.createEmptyLightGroup(homeId, roomId, templateId, templateName, templateIcon, deviceIDList, productID, resultCallback);
    }

    @Override
    public void getLightGroupDeviceList(long groupId, IThingResultCallback<List<GroupDeviceBean>> callback) {
        // Pairs the group id with this instance's home; the group model's result reaches callback
        // without any adaptation here.
        groupModel.getLightGroupDeviceList(mHomeId, groupId, callback);
    }

    @Override
    public void onDestroy() {
        mLightRoomKitBusiness.onDestroy();
        // The business object always exists, but the group model is created only when the plugin
        // was present, hence the null check.
        if (groupModel != null) {
            groupModel.onDestroy();
        }
    }

    @Override
    public void queryRoomDeviceList(long roomId, IThingResultCallback<ArrayList<RoomDeviceListBean>> callback) {
        // The room id is combined with the construction-time home id, and the returned list is
        // passed on unchanged.
        mLightRoomKitBusiness.queryRoomDeviceList(mHomeId, roomId, new Business.ResultListener<ArrayList<RoomDeviceListBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomDeviceListBean> roomDeviceListBeans, String s) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomDeviceListBean> roomDeviceListBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(roomDeviceListBeans);
                }
            }
        });
    }

    @Override
    public void queryVirtualGroupIdList(IThingResultCallback<ArrayList<Long>> callback) {
        // Asks for the virtual group ids of this home; the list from the response is forwarded as
        // it is.
        mLightRoomKitBusiness.queryVirtualGroupIdList(mHomeId, new Business.ResultListener<ArrayList<Long>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Long> strings, String s) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Long> strings, String s) {
                if (callback != null) {
                    callback.onSuccess(strings);
                }
            }
        });
    }

    @Override
    public void refreshRoomLight(long roomId, List<String> devIds, IThingResultCallback<Boolean> callback) {
        // Unlike the other room calls, this request carries no home id: only the room, the device
        // ids and the listener are sent.
        mLightRoomKitBusiness.refreshRoomLight(roomId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void removeArea(long roomId, IResultCallback callback) {
        mLightRoomKitBusiness.removeRoom(roomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                // Unlike creation, the cache entry is removed whether or not a callback was given,
                // and this happens before the callback fires.
                IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
                if (homePlugin != null) {
                    homePlugin.getRelationInstance().removeRoom(roomId);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
