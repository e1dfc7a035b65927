/*
 * Pairs the view and model contracts of a sync-control screen. The view shows loading, a
 * DeviceSyncControlBean and success, and the model sets names and values per group id.
 */
package com.tuya.smart.control.view;

import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;

public interface IDevSyncControl {


    interface IDevSyncControlView {
        void showLoading(boolean loading);

        void showSyncControl(DeviceSyncControlBean groupDetailBean);

        void onSyncSuccess();
    }

    interface IDevSyncControlModel {
        void setSyncControlName(long groupId, String name);

        void setSyncControlValue(long groupId, String dpvalue, long dpid, long type);

        void onDestroy();
    }
}
