/*
 * Declares the abstract contract a MicroService subclass must fill for device position data: two
 * capability checks, a room lookup, and listener registration alongside a method that takes
 * position-change updates.
 */
package com.calverex.device.base.info.api;

import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.device.base.info.api.callback.IPositionChangedListener;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevBaseInfoService extends MicroService {
    public abstract boolean isPositionRecordEnabled();

    public abstract boolean isPositionSupported();

    /**
     * Returns a RoomBean chosen by the implementation from the flag, numeric id and device id
     * together.
     */
    public abstract RoomBean getRoomInfo(boolean flag, long id, String deviceId);

    public abstract void registerPositionChangedListener(IPositionChangedListener iPositionChangedListener);

    public abstract void unregisterPositionChangedListener(IPositionChangedListener iPositionChangedListener);

    public abstract void updatePositionChanged(PositionChangedModel positionChangedModel);
}
