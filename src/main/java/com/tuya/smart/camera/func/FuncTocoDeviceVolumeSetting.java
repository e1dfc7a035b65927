/*
 * Menu entry for device volume settings, shown only when the camera reports
 * isSupportTocoDeviceVolume(). It reuses the title resource of FuncTocoDeviceVolume and carries
 * the click message given to DevFunc.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

public class FuncTocoDeviceVolumeSetting extends DevFunc {

    private ISyteNoCamera mSyteNoCamera;

    public FuncTocoDeviceVolumeSetting(int msgClick, ISyteNoCamera cameraP2P) {
        super(msgClick);
        mSyteNoCamera = cameraP2P;
    }

    @Override
    public boolean isSupport() {
        return mSyteNoCamera.isSupportTocoDeviceVolume();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }
}
