/*
 * Manages the list of users a device is shared with. The constructor reads the device id from the
 * launching intent, looks the device up in the local cache, resolves the share use case through
 * MicroContext and tells the view whether Bluetooth sharing applies. loadSharedUsers pages users
 * into sharedUsers, and with page 1 it also quietly fetches the remaining share count into
 * shareNum. onAddShareClick opens the add screen under request 1004, and openShareDetail opens a
 * user's detail under 1005. onActivityResult, cancelDevShare and the event bus callback keep
 * sharedUsers, shareNum and the view's rows in step. onDestroy unregisters the event bus listener
 * that the constructor registers.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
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
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IDevShareEditView;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DevShareEditPresenter extends BasePresenter implements AddUserEvent {

    /**
     * Stays null when the service lookup fails, and then loadSharedUsers and fetchShareCount
     * return without sending a request.
     */
    private IDeviceShareUseCase shareUseCase;
    private String devId;
    protected Context context;
    protected final IDevShareEditView view;
    private DeviceBean deviceBean;
    private boolean isBluetoothShareable = false;

    // Remaining share count; -1 means unlimited, null means not yet fetched
    private Long shareNum;

    /**
     * Index i here is row i in the view, because removeItem and updateItem are given positions
     * found in this list. Page 1 replaces it and later pages append to it.
     */
    private List<SharedUserInfoExtBean> sharedUsers = new ArrayList<>();

    public DevShareEditPresenter(Context context, IDevShareEditView view) {
        this.context = context;
        this.view = view;
        ThingSdk.getEventBus().register(this);

        AbsDeviceShareUseCaseService serviceWrapper = MicroContext.getService(AbsDeviceShareUseCaseService.class.getName());
        if (serviceWrapper != null) {
            this.shareUseCase = serviceWrapper.getUseCase();
        }
        // loadDevice has to run first, because refreshBluetoothFlag reads the deviceBean it sets.
        loadDevice();
        refreshBluetoothFlag();
    }

    /**
     * The device is Bluetooth-shareable only when its product has Bluetooth plus Wi-Fi or Cat1 and
     * the device is not Matter. Bluetooth with Cat1 on a non-Matter device gives true, and
     * Bluetooth alone gives false. A missing device or product leaves the flag false, and the view
     * gets the value in every case.
     */
    private void refreshBluetoothFlag() {
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            boolean hasWifi = deviceBean.getProductBean().hasWifi();
            boolean hasBluetooth = deviceBean.getProductBean().hasBluetooth();
            boolean hasCat1 = deviceBean.getProductBean().hasCat1();
            if (hasBluetooth) {
                if ((hasWifi || hasCat1) && !deviceBean.isMatter()) {
                    isBluetoothShareable = true;
                }
            }
        }
        view.setBluetoothShareable(isBluetoothShareable);
    }

    /**
     * isFromUser separates a tap from a background refresh, and only a tap shows errors or opens
     * the add screen. For a tap, 0 shows the exhausted message, while -1 (unlimited) or 3 opens
     * the screen with that count. On error shareNum keeps its old value.
     */
    private void fetchShareCount(final boolean isFromUser) {
        if (shareUseCase == null) return;
        shareUseCase.getShareRemainCount(devId, 1, new IThingResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                shareNum = result;
                if (isFromUser) {
                    if (shareNum != -1 && shareNum <= 0) {
                        view.showError(context.getString(R.string.share_count_exhausted));
                    } else {
                        openAddShareUser(false, shareNum);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (isFromUser) {
                    view.showError(errorMsg);
                }
            }
        });
    }

    /**
     * The device id goes in twice, as a one-element list and under intent_devid, together with the
     * remaining count. The result comes back through onActivityResult with request 1004.
     */
    private void openAddShareUser(boolean isFromGroup, long shareNum) {
        Intent intent;
        ArrayList<String> intExtraLists = new ArrayList<>();
        intent = new Intent(context, AddShareMainActivity.class);
        intExtraLists.add(devId);
        intent.putExtra("add share user type", 0x10001);
        intent.putExtra("SHARE_DEVICE_NUM", shareNum);
        intent.putStringArrayListExtra("SHARE_DEVICE_ID", intExtraLists);
        // the share page reads its device under intent_devid
        intent.putExtra("intent_devid", devId);
        ((Activity)context).startActivityForResult(intent, 1004);
    }

    /**
     * The detail screen's result is handled under request 1005: result 101 updates the user's
     * share mode and end time, and 102 removes the user.
     */
    public void openShareDetail(SharedUserInfoExtBean sharedUserInfoExtBean) {
        Intent intent = new Intent(context, DevShareDetailActivity.class);
        intent.putExtra("user_info",sharedUserInfoExtBean);
        intent.putExtra("res_type",1);
        intent.putExtra("dev_id", devId);
        ((Activity)context).startActivityForResult(intent, 1005);
    }

    /**
     * If the device is not cached, the view is told to finish, but construction still goes on with
     * deviceBean null. refreshBluetoothFlag and getDeviceName both allow for that.
     */
    protected void loadDevice() {
        Intent intent = ((Activity) context).getIntent();
        devId = intent.getStringExtra("intent_devid");
        deviceBean = findDeviceBean(devId);
        if (deviceBean == null) {
            L.w("DevShareEditPresenter", "device bean not found in local cache.");
            view.finishActivity();
        }
    }

    /**
     * The position is read before the request is sent, so it must be in range at call time. On
     * success the user is looked up again by id, as the list may change while the request is in
     * flight.
     */
    public void cancelDevShare(final int position) {
        IThingHomeDeviceShare iThingHomeDeviceShare = DeviceShareDataHelper.getDeviceShareInstance();
        if (iThingHomeDeviceShare == null) return;
        final SharedUserInfoExtBean user = sharedUsers.get(position);
        iThingHomeDeviceShare.disableDevShare(devId, user.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.showError(error);
            }

            @Override
            public void onSuccess() {
                // The user is matched by id, not by position. If they are no longer in the list,
                // the list, the view and the count are all left unchanged.
                int current = -1;
                for (int i = 0; i < sharedUsers.size(); i++) {
                    if (sharedUsers.get(i).getId() == user.getId()) {
                        current = i;
                        break;
                    }
                }
                if (current >= 0) {
                    DeviceShareDataHelper.onShareRemoved(devId);
                    sharedUsers.remove(current);
                    view.removeItem(current);
                    // A removed share frees one slot, so 2 becomes 3. An unlimited (-1) or
                    // not-yet-fetched (null) count is left as it is.
                    if (shareNum != null && shareNum > -1) shareNum += 1;
                }
            }
        });
    }

    public void loadSharedUsers(final int page) {
        if (shareUseCase == null) return;
        // Asks for page number page with 20 users per page.
        shareUseCase.getSharedUsers(devId, 1, page, 20, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean result) {
                view.finishRefresh();
                List<SharedUserInfoExtBean> dataList = result.getList();
                // An empty first load leaves the list and view untouched, and the share count is
                // not fetched.
                if (sharedUsers.isEmpty() && dataList.isEmpty()) {
                    return;
                }
                L.e("share_device", "======page:" + page + "===getPageSize:" + result.getPageSize());
                // Pages at or beyond the result's pageSize value are dropped without updating the
                // view. With pageSize 3, only pages 1 and 2 are shown.
                if (page >= result.getPageSize()) {
                    return;
                }
                // Page 1 replaces the list, so a refresh drops any pages loaded earlier.
                if (page == 1) {
                    sharedUsers = dataList;
                } else {
                    sharedUsers.addAll(dataList);
                }
                view.showSharedUsers(sharedUsers);
                if (page == 1) {
                    fetchShareCount(false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.showError(errorMsg);
                view.finishRefresh();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004) {
            // After a successful add the list is reloaded. An unknown count is fetched quietly,
            // while a known count drops by one only if it is positive, so 2 becomes 1 and both 0
            // and -1 stay as they are.
            if (resultCode == 101) {
                view.refreshSharedUsers();
                if (shareNum == null) {
                    fetchShareCount(false);
                } else {
                    if (shareNum > 0) {
                        shareNum -= 1;
                    }
                }
            }
        } else if (requestCode == 1005) {
            if (resultCode == 101) {
                // The user id defaults to 0 when the extra is missing, and the first user with a
                // matching id is updated.
                long userId = data.getLongExtra("user_id", 0);
                int shareMode = data.getIntExtra("share_mode", 0);
                long endTime = data.getLongExtra("share_end_time", 0);
                for (int i = 0; i < sharedUsers.size(); i++) {
                    SharedUserInfoExtBean exbean = sharedUsers.get(i);
                    if (userId == exbean.getId()) {
                        exbean.setShareMode(shareMode);
                        exbean.setEndTime(endTime);
                        view.updateItem(i);
                        break;
                    }
                }
            } else if (resultCode == 102) {
                long userId = data.getLongExtra("user_id", 0);

                for (int i = 0; i < sharedUsers.size(); i++) {
                    SharedUserInfoExtBean exbean = sharedUsers.get(i);
                    if (userId == exbean.getId()) {
                        // The loop breaks right after removing, so i still names the removed row
                        // when the view is told.
                        sharedUsers.remove(exbean);
                        view.removeItem(i);
                        if (shareNum != null && shareNum > -1) shareNum += 1;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddUserEventModel user) {
        // Any added-user event reloads the list through the view rather than editing sharedUsers
        // here.
        view.refreshSharedUsers();
    }

    /**
     * With a known count this applies the same rule as fetchShareCount: 0 or less blocks, unless
     * the count is -1. While the count is still null, the tap waits for a network round trip.
     */
    public void onAddShareClick() {
        if (shareNum == null) {
            fetchShareCount(true);
        } else {
            if (shareNum != -1 && shareNum <= 0) {
                view.showError(context.getString(R.string.share_count_exhausted));
            } else {
                openAddShareUser(false, shareNum);
            }
        }
    }

    public String getDeviceName() {
        if (deviceBean == null) return "";
        return deviceBean.getName();
    }

    public DeviceBean findDeviceBean(String devId) {
        return DeviceShareDataHelper.getDeviceBean(devId);
    }

    public int getSharedUserCount() {
        return sharedUsers.size();
    }
}
