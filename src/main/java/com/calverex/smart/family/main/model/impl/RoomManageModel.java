/*
 * Drives the room management screen: it loads a home's rooms together with its devices, removes a
 * room, saves a new room order and loads family details. Each answer is posted through BaseModel
 * as a numeric code: 1 rooms, 3 room error, 4 and 5 removal, 2 and 6 sorting, 7 devices, 8 family
 * detail. Room calls go through a room use case fetched once at construction, while family details
 * use the family use case and family service looked up on each call. Device lists come from the
 * home plugin's cached data when rooms for that home are cached, and otherwise from a home detail
 * request.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IRoomManageModel;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.family.utils.DeviceFilterUtil;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理页面模型实现类
 * 负责处理房间管理相关的业务逻辑，包括房间列表、删除、排序及家庭设备加载等
 */
public class RoomManageModel extends BaseModel implements IRoomManageModel {
    // 服务依赖
    IFamilyRoomUseCase roomUseCase;

    /**
     * The room use case may come back null, and every method here that uses it checks for that
     * before calling.
     */
    public RoomManageModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // 初始化核心依赖组件
        this.roomUseCase = FamilyManagerCoreKit.getFamilyRoomUseCase(); // 家庭房间用例层
    }

    /**
     * 加载房间列表，并加载家庭设备
     * @param homeId 家庭ID
     * @param isTransfer 传给房间用例的标志
     */
    @Override
    public void setRoomEnabled(long homeId, boolean isTransfer) {
        // Without a room use case neither the rooms nor the devices are loaded, and no code is
        // posted.
        if (roomUseCase == null) return;
        
        // 显示加载进度
        try {
            // Showing the dialog is wrapped so that an exception there is only logged and the
            // rooms are still requested.
            ProgressUtils.showLoadingMessage(mContext, "");
        } catch (Exception e) {
            L.e("RoomManageModel", "" + e);
        }
        
        // The flag is passed on unchanged. Both callbacks hide the dialog; success posts the room
        // list as code 1 and failure posts code 3.
        roomUseCase.getRoomList(homeId, isTransfer, new IFamilyDataCallback<BizResponseData<List<TRoomBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<TRoomBean>> result) {
                // 关闭进度指示器
                ProgressUtils.hideLoading();
                // 返回成功结果
                resultSuccess(1, result.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // 关闭进度指示器
                ProgressUtils.hideLoading();
                // 返回错误信息
                resultError(3, errorCode, errorMessage);
            }
        });
        // Started right after the room request without waiting for it, so code 7 may arrive before
        // or after code 1. With cached rooms, resultSuccess for code 7 runs before this method
        // returns.
        loadHomeDevices(homeId);
    }

    /**
     * 按房间ID移除房间
     * @param homeId 家庭ID
     * @param roomBean 房间信息对象
     */
    @Override
    public void updateRoom(long homeId, TRoomBean roomBean) {
        // Only the room id is sent. Success posts code 4 with no payload and failure posts code 5;
        // a missing use case makes this a no-op.
        if (null != roomUseCase)  {
            roomUseCase.removeRoom(homeId, roomBean.getRoomId(), new IFamilyDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    resultSuccess(4, null);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(5, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * 加载家庭设备列表
     * 本地已有房间数据时直接使用缓存，否则请求家庭详情
     * @param homeId 家庭ID
     */
    public void loadHomeDevices(long homeId) {
        // 获取主页插件服务
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // When the plugin already has a non-empty room list for this home, its cached HomeBean is
        // used and code 7 is posted synchronously. A null or empty room list triggers a home
        // detail request instead.
        List<RoomBean> roomBeans = homePlugin.getDataInstance().getHomeRoomList(homeId);
        if (null != roomBeans && !roomBeans.isEmpty()) {
            HomeBean homeBean = homePlugin.getDataInstance().getHomeBean(homeId);
            // The same DeviceFilterUtil call is used in both branches, so the list is built the
            // same way whether the HomeBean came from the cache or from the request.
            List<DeviceInRoomBean> devices = DeviceFilterUtil.getDeviceInRoomList(0L, homeBean);
            resultSuccess(7, devices);
        } else {
            // A failed detail request posts nothing, so no code 7 follows.
            homePlugin.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    List<DeviceInRoomBean> devices = DeviceFilterUtil.getDeviceInRoomList(0L, bean);
                    resultSuccess(7, devices);
                }

                @Override
                public void onError(String errorCode, String error) {
                }
            });
        }
    }

    /**
     * 保存房间列表（排序后）
     * @param homeId 家庭ID
     * @param list 需要保存的房间列表（已排序）
     */
    @Override
    public void saveRooms(long homeId, List<TRoomBean> list) {
        // Ids are collected in list order, and that is the order sent to sortRooms. For example,
        // rooms with ids 11, 7 and 5 are saved in that sequence, and an empty list sends an empty
        // id list.
        List<Long> ids = new ArrayList<Long>();
        for (TRoomBean room:list) {
            ids.add(room.getRoomId());
        }
        if (null != roomUseCase)  {
            // Success posts code 2 with no payload; failure posts code 6.
            roomUseCase.sortRooms(homeId,ids, new IFamilyDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    resultSuccess(2, null);
                }
                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(6, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * 销毁资源，清理内存
     */
    @Override
    public void onDestroy() {
        // Only the room use case is released; the family use case used by loadRooms is fetched per
        // call and not held here.
        if (null != roomUseCase)
            roomUseCase.onDestroy();
    }

    /**
     * 加载当前家庭详情
     */
    @Override
    public void loadRooms() {
        // Both the family use case and the family service are fetched on each call; if either is
        // missing the method returns without posting.
        IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
        if (familyUseCase == null) return;

        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService == null) return;

        // Shares the private overload with loadFamily(long), so both post their result as code 8.
        loadFamily(familyUseCase, familyService.getCurrentHomeId());
    }

    /** The detail of the home the screen was opened for (code 8), as loadRooms gives the current one's. */
    public void loadFamily(long homeId) {
        IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
        if (familyUseCase == null) return;
        loadFamily(familyUseCase, homeId);
    }

    /**
     * Common path for both public loaders: the fetched FamilyBean is posted as code 8, and a
     * failure posts nothing.
     */
    private void loadFamily(IFamilyUseCase familyUseCase, long homeId) {
        familyUseCase.getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                resultSuccess(8, result.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }
}
