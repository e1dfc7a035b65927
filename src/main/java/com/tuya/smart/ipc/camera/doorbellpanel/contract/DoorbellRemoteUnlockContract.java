/*
 * Declares the MVP pair for remote unlocking. The model loads door locks and sends an unlock
 * request. The view gets the lock list and a success callback.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.List;

public interface DoorbellRemoteUnlockContract {
    public static interface IDoorbellRemoteUnlockModel {
        public void loadDoorLocks(String s);

        public void requestUnlock(String s, String s1);

        void onDestroy();
    }

    public static interface IDoorbellRemoteUnlockView extends IView {
        public void showDoorLocks(List<DoorLockBean> list);

        public void onUnlockSuccess();
    }
}
