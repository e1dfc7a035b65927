/*
 * Declares the MVP pair for binding a door lock. The model loads the available door locks and
 * binds one. The view gets the lock list and is told when binding succeeds.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.List;

public interface DoorbellRemoteUnlockBindContract {
    public static interface IDoorbellRemoteUnlockBindModel {
        public void loadDoorLocks(String s);

        public void bindDoorLock(String s, String s1);

        void onDestroy();
    }

    public static interface IDoorbellRemoteUnlockBindView extends IView {
        public void showDoorLocks(List<DoorLockBean> list);

        public void onBindSuccess();
    }
}
