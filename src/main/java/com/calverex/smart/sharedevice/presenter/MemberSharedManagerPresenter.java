/*
 * Drives a device's shared-member list screen. On construction it registers on the SDK event bus,
 * gets the share use case from the service registry, looks the device up in the local cache and
 * tells the view whether sharing is on. The list `sharedUsers` is the shared state. Paged loads
 * replace or extend it. Removal through `disableDevShare` or a `SharedRemoveEvent` deletes an
 * entry and passes its index to the view, and a `SharedUpdateEvent` edits an entry in place.
 * `onDestroy` must run to unregister from the bus.
 */
package com.calverex.smart.sharedevice.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.message.SharedUpdateEvent;
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class MemberSharedManagerPresenter extends BasePresenter implements AddUserEvent {

    private DeviceBean deviceBean;
    /**
     * Starts false and is only ever set to true, by `refreshSharingState`.
     */
    private boolean sharingEnabled = false;

    /**
     * Stays null when the service is not registered, and `loadSharedUsers` then does nothing.
     */
    private IDeviceShareUseCase useCase;
    private String devId;

    protected final IMemberShareManagerView view;
    protected Context context;

    /**
     * Positions here match the view's rows, because `removeItem(i)` and `updateItem(i)` are called
     * with indexes into this list.
     */
    private List<SharedUserInfoExtBean> sharedUsers = new ArrayList<>();

    public MemberSharedManagerPresenter(Context context, IMemberShareManagerView view, String devId) {
        this.context = context;
        this.view = view;
        this.devId = devId;
        // The bus holds this presenter until `onDestroy` unregisters it.
        ThingSdk.getEventBus().register(this);
        AbsDeviceShareUseCaseService absDeviceShareUseCaseService = (AbsDeviceShareUseCaseService) MicroContext
                .getService(AbsDeviceShareUseCaseService.class.getName());
        if (absDeviceShareUseCaseService != null) {
            this.useCase = absDeviceShareUseCaseService.getUseCase();
        }

        // Must run before `refreshSharingState`, which reads `deviceBean`. If the device is
        // missing, the view is asked to finish, but construction goes on and the view still gets
        // `setSharingEnabled(false)`.
        loadDeviceBean();
        refreshSharingState();
    }

    private void refreshSharingState() {
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            boolean hasWifi = deviceBean.getProductBean().hasWifi();
            boolean hasBle = deviceBean.getProductBean().hasBluetooth();
            boolean hasCat1 = deviceBean.getProductBean().hasCat1();
            // Sharing needs Bluetooth plus Wi-Fi or Cat1, on a non-Matter device. For example,
            // Bluetooth with Wi-Fi gives true, Bluetooth alone gives false, and a Matter device
            // with both gives false.
            if (hasBle && (hasWifi || hasCat1) && !deviceBean.isMatter()) {
                sharingEnabled = true;
            }
        }
        view.setSharingEnabled(sharingEnabled);
    }

    /**
     *  获取设备名称
     * @return
     */
    public String getDeviceName() {
        return deviceBean == null? "" : deviceBean.getName();
    }

    /**
     * 获取设备信息
     * @param devId
     * @return
     */
    public DeviceBean findDeviceBean(String devId) {
        return DeviceShareDataHelper.getDeviceBean(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * 收到添加成员事件时通知页面
     * @param addUserEventModel
     */
    @Override
    public void onEvent(AddUserEventModel addUserEventModel) {
        view.onUserAdded();
    }

    /**
     * 打开成员分享详情页面
     * @param sharedUserInfoExtBean
     */
    public void openShareDetail(SharedUserInfoExtBean sharedUserInfoExtBean){
        Intent intent = new Intent(context, DevShareDetailActivity.class);
        intent.putExtra("user_info", sharedUserInfoExtBean);
        // The value 1 is the same `resType` that the `SharedRemoveEvent` handler requires.
        intent.putExtra("res_type", 1);
        intent.putExtra("dev_id", devId);
        context.startActivity(intent);
    }

    /**
     * 获取设备信息
     */
    protected void loadDeviceBean() {
        deviceBean = findDeviceBean(devId);
        if (deviceBean == null) {
            L.w("DevShareEditPresenter", "device bean not found in local cache.");
            view.finishActivity();
        }
    }

    /**
     * 移除分享成员
     * @param index
     */
    public void removeSharedUser(int index){
        IThingHomeDeviceShare thingHomeDeviceShare = DeviceShareDataHelper.getDeviceShare();
        if (thingHomeDeviceShare == null) {
            return;
        }
        // `index` must be within `sharedUsers`, or `get` throws. The user is captured so the
        // callback can find it again by id.
        final SharedUserInfoExtBean user = sharedUsers.get(index);
        thingHomeDeviceShare.disableDevShare(devId, user.getId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                view.showError(errorMsg);
            }

            @Override
            public void onSuccess() {
                // The list may have been reloaded or shrunk while the request was in flight, so
                // the user's current position is looked up by id before removing.
                int current = -1;
                // For example, if the user was at index 3 but an earlier row was removed
                // meanwhile, the match is found at index 2, and index 2 is what the view is told
                // to remove.
                for (int i = 0; i < sharedUsers.size(); i++) {
                    if (sharedUsers.get(i).getId() == user.getId()) {
                        current = i;
                        break;
                    }
                }
                // If the user is already gone, for example removed by a `SharedRemoveEvent`,
                // nothing is removed a second time.
                if(current >= 0){
                    sharedUsers.remove(current);
                    DeviceShareDataHelper.notifySharedUserRemoved(devId);
                    view.removeItem(current);
                }
            }
        });
    }

    /**
     * 加载分享列表数据
     * @param page
     */
    public void loadSharedUsers(final int page) {
        if(useCase == null){
            return;
        }
        // Requests a page of at most 20 users for this device.
        useCase.getSharedUserList(devId, 1, page, 20, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean result) {
                // Called before the page check, so the loading indicator stops even when the
                // result is thrown away.
                view.finishLoading();
                List<SharedUserInfoExtBean> list = result.getList();
                L.e("share_device", "======page:" + page+ "===getPageSize:" + result.getPageSize());
                // A result whose `page` is at or above `getPageSize()` is dropped without touching
                // the list or the view. For example, page 3 with a page size of 3 returns here,
                // while page 2 goes on.
                if (page >= result.getPageSize()) {
                    return;
                }
                if (page == 1) {
                    // Page 1 makes the returned list object the presenter's own list, and later
                    // pages append to it.
                    sharedUsers = list;
                } else {
                    sharedUsers.addAll(list);
                }
                view.showSharedUsers(sharedUsers);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.showError(errorMsg);
                view.finishLoading();
            }
        });
    }

    /**
     * 移除分享结果的通知响应
     * @param sharedRemoveEvent
     */
    public void onEvent(SharedRemoveEvent sharedRemoveEvent) {
        // Only events whose `resType` is 1 apply to this list.
        if (sharedRemoveEvent.resType == 1) {
            for (int i = 0;i < sharedUsers.size();i++) {
                SharedUserInfoExtBean shareUser = sharedUsers.get(i);
                if (sharedRemoveEvent.id == shareUser.getId()) {
                    sharedUsers.remove(shareUser);
                    // The loop breaks right after the removal, so indexes shifted by it are never
                    // read.
                    view.removeItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 修改分享结果的通知响应
     * @param sharedUpdateEvent
     */
    public void onEvent(SharedUpdateEvent sharedUpdateEvent) {
        for (int i = 0;i < sharedUsers.size();i++) {
            SharedUserInfoExtBean shareUser = sharedUsers.get(i);
            if (sharedUpdateEvent.id == shareUser.getId()) {
                // Edited in place, so the row order is unchanged and only row `i` needs a refresh.
                shareUser.setShareMode(sharedUpdateEvent.shareMode);
                shareUser.setEndTime(sharedUpdateEvent.endTime);
                view.updateItem(i);
                break;
            }
        }
    }

}
