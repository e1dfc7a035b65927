/*
 * Device-state entry that passes its message code to DevFunc and supplies only its title, which
 * uses the subscription-history string.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;

/**
 * Loading device state UI
 *
 */
public class FuncDeviceState extends DevFunc {

    public FuncDeviceState(int msg) {
        super(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_subscriptions_history;
    }
}
