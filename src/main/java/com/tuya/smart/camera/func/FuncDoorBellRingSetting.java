/*
 * Doorbell ring settings entry that passes its message code to DevFunc and is listed only when
 * isSupportDoorBellRingStatus is true.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

/**
 * Loading intercom doorbell device UI
 *
 */
public class FuncDoorBellRingSetting extends DevFunc {

    /**
     * Kept only for the support check.
     */
    private ISyteNoCamera mTuyaCamera;

    public FuncDoorBellRingSetting(int msg, ISyteNoCamera iSyteNoCamera) {
        super(msg);
        this.mTuyaCamera = iSyteNoCamera;
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDoorBellRingStatus();
    }
}
