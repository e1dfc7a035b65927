/*
 * Single-method listener type; implementers receive each DevConfigChangeFragmentEventModel through
 * onEventMainThread.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.DevConfigChangeFragmentEventModel;

/**
 * 通知添加设备的FragmentActivity改变Fragment的事件
 * </p>
 */
public interface DevConfigChangeFragmentEvent {
    public void onEventMainThread(final DevConfigChangeFragmentEventModel eventModel);
}
