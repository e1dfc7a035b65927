package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.IRoomSettingModel;
import com.calverex.smart.family.main.model.impl.RoomSettingModel;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The room device settings screen's presenter: loads the devices in and out of a room through the
 * room settings model and saves the room's new devices; the model's messages reach the view
 * (1 devices loaded, 2 saved, 3 save failed).
 */
public class RoomDevSetttingPresenter extends BasePresenter {

    private IRoomSettingView view;

    private IRoomSettingModel model;

    public RoomDevSetttingPresenter(Context context, IRoomSettingView view) {
        super(context);
        this.view = view;
        model = new RoomSettingModel(context, mHandler);
    }

    /** A home the SDK doesn't hold counts as managed, as the screen's own default does. */
    public boolean isFamilyManager(long homeId) {
        HomeBean home = PluginManager.service(IThingHomePlugin.class).getDataInstance().getHomeBean(homeId);
        return home == null || home.isAdmin();
    }

    /** The room's devices and the home's others (the model's addRoom). */
    public void loadRoomDevices(TRoomBean room, long homeId, ArrayList<DeviceInRoomBean> devices) {
        model.addRoom(room, homeId, devices);
    }

    public void saveRoomDevices(TRoomBean room, List<DeviceInRoomBean> roomDevices, List<DeviceInRoomBean> otherDevices) {
        model.updateRoomDevices(room.getRoomId(), roomDevices, otherDevices);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1:
                Map<String, List<DeviceInRoomBean>> map = (Map<String, List<DeviceInRoomBean>>) result.obj;
                view.showRoomDevices(map.get("inRoom"), map.get("outRoom"));
                break;
            case 2:
                view.hideLoading();
                break;
            case 3:
                view.showRoomError(result.errorCode, result.error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        view = null;
        super.onDestroy();
    }
}
