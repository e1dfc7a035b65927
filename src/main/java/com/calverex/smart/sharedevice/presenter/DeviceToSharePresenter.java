/*
 * Lets the user pick devices from the current home to share with one member, whose id the
 * constructor reads from the launching intent. startAddShareDevices builds room tabs and device
 * rows from the home's relation cache and hands both to the view. openAddNewPersonShare passes the
 * chosen ids on to another screen. shareToMembers instead shares them straight with the member,
 * and on success posts a share-added event and closes the activity.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceToSharePresenter extends BasePresenter {

    /**
     * The constructor casts its Context to Activity, so it must be given an Activity.
     */
    protected final Activity activity;
    protected final ISelectDevsToShareView view;

    private long userId;

    public DeviceToSharePresenter(Context context, ISelectDevsToShareView view) {
        this.activity = (Activity) context;
        this.view = view;

        // Defaults to -1 when the extra is missing, and shareToMembers sends the value as it is.
        this.userId = activity.getIntent().getLongExtra("intent action userId", -1);
    }

    /**
     * Shows the current home's devices, each under the all-rooms page (-1) and its own room; the
     * rooms are those the devices stand in, after "all rooms".
     */
    public void startAddShareDevices() {
        long homeId = DeviceShareDataHelper.getCurrentHomeId();
        ITYRelationCacheByGid cache = BusinessInjectManager.getInstance().getRelationCache();
        List<RoomUIBean> rooms = new ArrayList<>();
        RoomUIBean all = new RoomUIBean();
        all.setId(RoomUIBean.ID_ALL_DEVICE);
        all.setName(activity.getString(com.calverex.smart.base.R.string.all_rooms));
        rooms.add(all);
        List<ShareDeviceUIBean> devices = new ArrayList<>();
        List<DeviceBean> deviceBeans = cache.getDeviceListByGid(homeId);
        if (deviceBeans != null) {
            for (DeviceBean deviceBean : deviceBeans) {
                ShareDeviceUIBean device = new ShareDeviceUIBean();
                device.setDevId(deviceBean.getDevId());
                device.setName(deviceBean.getName());
                device.setIconUrl(deviceBean.getIconUrl());
                // Every device is tagged with the all-rooms id, so it shows under that tab. A
                // device without a room shows under that tab alone.
                device.getRoomBelongList().add(RoomUIBean.ID_ALL_DEVICE);
                SubSpaceBean room = cache.getSubSpaceByDevice(homeId, deviceBean.getDevId());
                if (room != null) {
                    device.setRoomName(room.getSpaceName());
                    device.getRoomBelongList().add(room.getSpaceId());
                    // Rooms are added in the order the devices first reach them. Devices in
                    // kitchen, bedroom, kitchen give the tabs all, kitchen, bedroom, with no
                    // duplicate.
                    if (!hasRoom(rooms, room.getSpaceId())) {
                        RoomUIBean roomUI = new RoomUIBean();
                        roomUI.setId(room.getSpaceId());
                        roomUI.setName(room.getSpaceName());
                        rooms.add(roomUI);
                    }
                }
                devices.add(device);
            }
        }
        view.showRoomsAndDevices(rooms, devices);
    }

    /**
     * A linear scan over the rooms collected so far, matching by id.
     */
    private static boolean hasRoom(List<RoomUIBean> rooms, long id) {
        for (RoomUIBean room : rooms) {
            if (room.getId() == id) return true;
        }
        return false;
    }

    public void openAddNewPersonShare(ArrayList<String> intExtraLists) {
        Intent intent = new Intent(this.activity, AddNewPersonShareActivity.class);
        intent.putStringArrayListExtra("devices list to share", intExtraLists);
        ActivityUtils.startActivity(activity,intent,0,false);
    }

    public void shareToMembers(ArrayList<String> devIds) {
        IThingHomeDeviceShare iThingHomeDeviceShare = DeviceShareDataHelper.getDeviceShareInstance();
        if (iThingHomeDeviceShare == null) return;
        iThingHomeDeviceShare.addShareWithMemberId(userId, devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                // Only success closes the screen. On error a toast shows and the selection stays
                // open.
                EventSender.sendShareAddedEvent();
                activity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void emptyHook() {

    }
}
