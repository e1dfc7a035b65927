package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

import java.util.List;

/**
 * The multi-camera screen's presenter: the home's (or the given devices') cameras, the ones shown
 * (all, or one room's) and the home's rooms.
 */
public interface IMultiPresenter extends IBasePresenter<IMultiModel, IMultiView> {

    void onCreate();

    List<MultiCameraBean> getDisplayCameras();

    List<MultiCameraBean> getAllCameras();

    RoomBean getCurrentRoom();

    void setCurrentRoom(RoomBean roomBean);

    boolean hasSubDevicesFlag();

    List<RoomBean> getRoomList();
}
