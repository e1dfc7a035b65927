/*
 * Single-method listener contract that hands a LightningUUidBean to its implementer.
 */
package com.tuya.smart.activator.auto.ui.discover.event;

import com.tuya.smart.activator.auto.ui.discover.event.bean.LightningUUidBean;

public interface LightningUUidEvent {
    /**
     * uuid回调
     */
    void onEventMainThread(LightningUUidBean lightningUUidBean);
}
