/*
 * Keeps the title text of the multi-camera screen in step with the presenter. It shows the current
 * room, or the current device's name when the presenter reports sub-devices. A tap on the title is
 * forwarded as operation code 9. showRoomPopup opens a room picker only outside device mode.
 * deviceMode is set only by updateRoomName, so it reads false until that method has run.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.multi.windows.MultiRoomPopupWindow;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MultiRoomsAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private OnMultiOperateListener operateListener;

    private TextView roomNameView;
    private MultiRoomPopupWindow roomPopup;
    private boolean deviceMode;

    public MultiRoomsAssist(CameraMultiActivity activity, IMultiPresenter presenter, OnMultiOperateListener operateListener) {
        this.activity=activity;
        this.presenter=presenter;
        this.operateListener=operateListener;
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        roomNameView = (TextView) activity.findViewById(R.id.db);
    }

    private void bindListeners() {
        RXClickUtils.setClickListener(roomNameView,  new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // The listener may be null, and then taps do nothing.
                if (operateListener!=null){
                    operateListener.onOperate(9);
                }
            }
        });
    }


    /**
     * Any popup still showing is dismissed immediately first, so only one picker is on screen at a
     * time. Picking a room hands it to the presenter and closes the popup. The popup is anchored
     * to the title view and given the presenter's current room.
     */
    public void showRoomPopup() {
        if (roomPopup != null && roomPopup.isShowing()) {
            roomPopup.dismissImmediately();
        }
        if (!deviceMode) {
            roomPopup = new MultiRoomPopupWindow(activity, presenter.getRoomList(), new MultiRoomPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(RoomBean roomBean) {
                    presenter.setCurrentRoom(roomBean);
                    if (roomPopup!=null){
                        roomPopup.dismiss();
                    }
                }
            });
            roomPopup.showAtRoom(presenter.getCurrentRoom(), roomNameView);
        }
    }

    public void dismissRoomPopup(){
        if (roomPopup!=null&&roomPopup.isShowing()){
            roomPopup.dismissImmediately();
        }
    }

    /**
     * 显示房间 or 设备名称
     */
    public void updateRoomName() {
        // Device mode clears the title's compound drawables. Room mode puts drawable s1 on the
        // right and falls back to string R4 when the presenter has no current room.
        deviceMode = presenter.hasSubDevicesFlag();

        if (deviceMode) { //是否是设备模式，如果是只显示当前设备名称
            IThingIPCHomeProxy homeProxy = ThingIPCSdk.getHomeProxy();
            if (homeProxy!=null&& !TextUtils.isEmpty(activity.devId)){
                // The name is set only when a home proxy, a device id and its device exist; otherwise the
                // previous text stays.
                DeviceBean deviceBean = homeProxy.getDataInstance().getDeviceBean(activity.devId);
                if (deviceBean != null) {
                    roomNameView.setText(deviceBean.getName());
                }
            }
            roomNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else { //显示当前房间名称
            RoomBean roomBean = presenter.getCurrentRoom();
            roomNameView.setText(roomBean == null ? activity.getString(R.string.R4) : roomBean.getName());
            roomNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s1, 0);
        }
    }

}
