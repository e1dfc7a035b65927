/*
 * Single callback that hands a WarnBean to the implementing listener.
 */
package com.tuya.smart.homepage.event;

import com.calverex.smart.device.list.api.bean.WarnBean;

public interface WarnEvent {
    void onEvent(WarnBean bean);
}
