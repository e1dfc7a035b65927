package com.calverex.device.base.info;

import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.device.base.info.api.callback.IPositionChangedListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A device's position: the room of the current home that a device or group stands in, as the home
 * SDK holds it, and the listeners told when a device is moved to another room.
 */
public class DevBaseInfoService extends AbsDevBaseInfoService {

    private final List<IPositionChangedListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public boolean isPositionRecordEnabled() {
        return true;
    }

    @Override
    public boolean isPositionSupported() {
        return true;
    }

    /** The room of a group (isGroup, by its id) or of a device (by its id); null when it has none. */
    @Override
    public RoomBean getRoomInfo(boolean isGroup, long groupId, String deviceId) {
        com.calverex.smart.home.sdk.bean.RoomBean room = isGroup
                ? ThingHomeSdk.getDataInstance().getGroupRoomBean(groupId)
                : ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceId);
        if (room == null) {
            return null;
        }
        RoomBean bean = new RoomBean();
        bean.setRoomId(room.getRoomId());
        bean.setName(room.getName());
        return bean;
    }

    @Override
    public void registerPositionChangedListener(IPositionChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterPositionChangedListener(IPositionChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void updatePositionChanged(PositionChangedModel positionChangedModel) {
        for (IPositionChangedListener listener : listeners) {
            listener.onPositionChanged(positionChangedModel);
        }
    }
}
