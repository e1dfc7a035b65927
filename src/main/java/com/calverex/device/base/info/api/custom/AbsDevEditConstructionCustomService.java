package com.calverex.device.base.info.api.custom;

import com.calverex.smart.api.service.MicroService;

/**
 * Lets a customised build turn individual edit actions on or off: name, room and icon.
 */
public abstract class AbsDevEditConstructionCustomService extends MicroService {

    /**
     * @return device  name editable or not
     */
    public abstract boolean isDeviceNameEditable();

    /**
     * @return 设备所在房间是否可编辑
     */
    public abstract boolean isRoomEditable();

    /**
     * @return device icon editable or not
     */
    public abstract boolean isIconEditable();

}
