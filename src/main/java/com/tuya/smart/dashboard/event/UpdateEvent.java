/*
 * Subscriber contract receiving a DashboardUpdateModel through onEventMainThread.
 */
package com.tuya.smart.dashboard.event;

import unnamed.DashboardUpdateModel;

public interface UpdateEvent {
    void onEventMainThread(DashboardUpdateModel event);
}
