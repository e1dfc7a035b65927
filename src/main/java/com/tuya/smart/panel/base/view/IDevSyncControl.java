/*
 * Groups a model and a view contract for sync control. The model requests or saves settings by pid
 * and group id with two millisecond values and is released through onDestroy.
 */
package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;

public interface IDevSyncControl {

    interface IDevSyncControlModel {

        void requestSyncControl(long pid,String groupId);

        void saveSyncControl(long pid,String groupId, long srcMillis, long dstMillis);

        void onDestroy();

    }

    interface IDevSyncControlView {

        void setSyncEnabled(boolean enabled);

        void hideLoading();

        void showSyncControl(DeviceSyncControlBean bean);
    }
}
