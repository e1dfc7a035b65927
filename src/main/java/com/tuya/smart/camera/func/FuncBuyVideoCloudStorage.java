/*
 * Cloud-storage purchase entry that passes its message code to DevFunc and adds nothing but its
 * title string.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;

/**
 * Loading buy video clound storage UI
 *
 */
public class FuncBuyVideoCloudStorage extends DevFunc {

    public FuncBuyVideoCloudStorage(int msg) {
        super(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_purchase;
    }
}
