/*
 * Menu entry for the SD card settings screen. It carries the click message given to DevFunc and is
 * shown only when the camera reports isSupportStorage(), the same check FuncSDCardStorage uses.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class FuncSDSetting extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    /**
     * constructer
     *
     * @param msgClick operate msg
     */
    public FuncSDSetting(int msgClick, ISyteNoCamera tuyaCamera){
        super(msgClick);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportStorage();
    }
}
