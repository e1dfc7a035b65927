/*
 * Backs the room picker. loadRooms hands the view the current home's rooms. The move and remove
 * calls send a device through the SDK's room instance, and send a group through a direct cloud
 * request. Each of these calls ends in the callback built by moved: on success it tells the
 * position listeners and, for an Activity context, closes the page with RESULT_OK. onDestroy sets
 * a flag so that late answers neither toast nor close the page.
 */
package com.calverex.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;

import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.view.IConfigRoomDevView;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * The room picker's presenter: lists the current home's rooms and puts a device or group into a room
 * (or takes it out of its room) in the cloud. Once the cloud has taken the move, the position listeners
 * hear of it and the page closes with RESULT_OK, so its opener refreshes.
 */
public class ConfigPositionPresenter {
    /** The cloud call that sets a group's room (0: none); a name chosen beside the device's {@code thing.m.device.place.update}. */
    static final String API_GROUP_PLACE = "thing.m.group.place.update";

    private final Context context;
    private final IConfigRoomDevView view;
    private final Business business = new Business();
    /**
     * onDestroy sets this flag. The device moves answer through SDK room instances rather than
     * business, so this flag is what keeps their callbacks from toasting or closing a page that is
     * already destroyed.
     */
    private boolean destroyed;

    public ConfigPositionPresenter(Context context, IConfigRoomDevView view) {
        this.context = context;
        this.view = view;
    }

    public void loadRooms() {
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // If there is no family service or no current home (id 0), the view receives null rather
        // than an empty list.
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        List<RoomBean> rooms = homeId == 0 ? null : ThingHomeSdk.getDataInstance().getHomeRoomList(homeId);
        view.showRoomList(rooms);
    }

    public void moveDeviceToRoom(long roomId, String devId, String roomName) {
        // Devices pass -1 as the group id, and groups pass a null device id, so the change model
        // carries one or the other.
        ThingHomeSdk.newRoomInstance(roomId).addDevice(devId, moved(devId, roomName, -1));
    }

    public void removeDeviceFromRoom(long roomId, String devId, String roomName) {
        ThingHomeSdk.newRoomInstance(roomId).removeDevice(devId, moved(devId, roomName, -1));
    }

    public void moveGroupToRoom(long roomId, long groupId, String roomName) {
        placeGroup(roomId, groupId, moved(null, roomName, groupId));
    }

    public void removeGroupFromRoom(long roomId, long groupId, String roomName) {
        // A group leaves its room by being placed in room 0; the roomId argument is not sent.
        placeGroup(0, groupId, moved(null, roomName, groupId));
    }

    public void onDestroy() {
        destroyed = true;
        business.onDestroy();
    }

    private void placeGroup(long roomId, long groupId, final IResultCallback callback) {
        ApiParams params = new ApiParams(API_GROUP_PLACE, "1.0");
        params.putPostData("roomId", roomId);
        params.putPostData("groupId", groupId);
        params.setSessionRequire(true);
        // Only which listener method runs decides the outcome; the Boolean result is not read.
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                // The cloud's error code and message are passed on unchanged, so a failed group
                // move toasts the same way as a failed device move.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    private IResultCallback moved(final String devId, final String roomName, final long groupId) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    ToastUtil.showToast(context, error);
                }
            }

            @Override
            public void onSuccess() {
                AbsDevBaseInfoService service = MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsDevBaseInfoService.class.getName());
                // Listeners hear of the move even after onDestroy, because by then the cloud has
                // already taken it.
                if (service != null) {
                    service.updatePositionChanged(new PositionChangedModel(devId, roomName, groupId));
                }
                if (!destroyed && context instanceof Activity) {
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }
        };
    }
}
