package com.calverex.device.base.info.api.callback;

import com.calverex.device.base.info.api.bean.PositionChangedModel;

/** Told when a device is moved to another room. */
public interface IPositionChangedListener {

    void onPositionChanged(PositionChangedModel positionChangedModel);
}
