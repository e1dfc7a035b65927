/*
 * Button handlers for the dialog shown when the system Bluetooth bond could not be removed. Both
 * buttons clear the device's cache entry and call handleUnbindResult with the stored BLE flag, so
 * the unbind completes either way. Confirm first opens the system Bluetooth settings screen, and
 * both return true.
 */
package com.tuya.smart.panel.base.presenter;

import android.content.Intent;
import android.provider.Settings;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import unnamed.DeviceCacheHelper;

public class BondRemovalDialogListener implements BooleanConfirmAndCancelListener {
    public final BondRemovalCallback callback;

    public BondRemovalDialogListener(BondRemovalCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onCancel(Object param) {
        DeviceCacheHelper.remove(callback.presenter.getDevId());
        callback.presenter.handleUnbindResult(callback.bleCapable);
        return true;
    }

    @Override
    public boolean onConfirm(Object param) {
        callback.presenter.context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        DeviceCacheHelper.remove(callback.presenter.getDevId());
        callback.presenter.handleUnbindResult(callback.bleCapable);
        return true;
    }
}
