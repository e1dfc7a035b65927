/*
 * Cloud-storage entry that passes its message code to DevFunc and is listed only when the camera
 * reports cloud-storage support.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

/**
 * Loading CloudStorag UI
 *
 */
public class FuncCloudStorage extends DevFunc {

    /**
     * Read only by isSupport.
     */
    private ISyteNoCamera mTuyaCamera;

    public FuncCloudStorage(int msgWhat, ISyteNoCamera iSyteNoCamera) {
        super(msgWhat);
        this.mTuyaCamera = iSyteNoCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_entry;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportCloudStorage();
    }
}
