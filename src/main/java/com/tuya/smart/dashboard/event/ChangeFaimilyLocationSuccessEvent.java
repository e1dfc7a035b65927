/*
 * Subscriber contract for family location changes, called with a FamilyLocationChangeEvent.
 */
package com.tuya.smart.dashboard.event;

import unnamed.FamilyLocationChangeEvent;

public interface ChangeFaimilyLocationSuccessEvent {
    /**
     * 切换家庭成功或者设置位置成功
     */
    void onEventMainThread(FamilyLocationChangeEvent event);
}
