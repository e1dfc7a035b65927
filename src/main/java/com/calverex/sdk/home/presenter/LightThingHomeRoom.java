/*
 * Adapts the ILightThingRoom interface to a LightRoomKitModel created for one room id. Each
 * interface method forwards its arguments and callback unchanged to the model method of the same
 * name, adding no checks or state of its own. All calls on an instance therefore act on the room
 * given at construction, and onDestroy is passed on to that model.
 */
package com.calverex.sdk.home.presenter;

import com.calverex.sdk.home.model.ILightRoomKitModel;
import com.calverex.sdk.home.model.LightRoomKitModel;
import com.calverex.smart.home.sdk.api.ILightThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public class LightThingHomeRoom implements ILightThingRoom{

    /**
     * Typed as the ILightRoomKitModel interface, though the constructor always builds a
     * LightRoomKitModel; it is final, so the room cannot change after creation.
     */
    private final ILightRoomKitModel roomKitModel;

    public LightThingHomeRoom(long roomId){
        roomKitModel = new LightRoomKitModel(roomId);
    }

    @Override
    public void addDevice(String devId, IResultCallback iResultCallback) {
        roomKitModel.addDevice(devId, iResultCallback);
    }

    @Override
    public void addGroup(long groupId, IResultCallback iResultCallback) {
        roomKitModel.addGroup(groupId, iResultCallback);
    }

    @Override
    public void addMoveDevice(String previousId, int moveType, String devId, IResultCallback iResultCallback) {
        roomKitModel.addMoveDevice(previousId, moveType, devId, iResultCallback);
    }

    /**
     * Unlike addMoveDevice, the previous id here is a long and the moved group id is a String;
     * both are forwarded in this order.
     */
    @Override
    public void addMoveGroupDevice(long previousId, int moveType, String groupId, IResultCallback iResultCallback) {
        roomKitModel.addMoveGroupDevice(previousId, moveType, groupId, iResultCallback);
    }

    @Override
    public void moveDevGroupListFromRoom(long areaId, List<DeviceAndGroupInRoomBean> deviceAndGroupBeans, IResultCallback iResultCallback) {
        roomKitModel.moveDevGroupListFromRoom(areaId, deviceAndGroupBeans, iResultCallback);
    }

    @Override
    public void onDestroy() {
        roomKitModel.onDestroy();
    }

    @Override
    public void removeDevice(String devId, IResultCallback iResultCallback) {
        roomKitModel.removeDevice(devId, iResultCallback);
    }

    /**
     * Takes a boxed Long, unlike addGroup's primitive long, and hands it to the model as received.
     */
    @Override
    public void removeGroup(Long groupId, IResultCallback iResultCallback) {
        roomKitModel.removeGroup(groupId, iResultCallback);
    }

    @Override
    public void sortDevInRoom(List<DeviceAndGroupInRoomBean> deviceAndGroupBeans, IResultCallback iResultCallback) {
        roomKitModel.sortDevInRoom(deviceAndGroupBeans, iResultCallback);
    }
}
