/*
 * Handles the result of removing the system Bluetooth bond after an unbind. It carries the
 * presenter and the BLE flag captured before removal began. Success clears the device's cache
 * entry and calls handleUnbindResult with that flag. Failure logs, closes the progress dialog and
 * asks the user to unpair by hand.
 */
package com.tuya.smart.panel.base.presenter;

import android.annotation.SuppressLint;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.StringRes;
import unnamed.DeviceCacheHelper;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class BondRemovalCallback implements IResultCallback {
    public final DevPanelMorePresenter presenter;
    public final boolean bleCapable;

    public BondRemovalCallback(DevPanelMorePresenter presenter, boolean bleCapable) {
        this.presenter = presenter;
        this.bleCapable = bleCapable;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onError(String code, String error) {
        L.e("DevPanelMorePresenter", "removeBond failure : code = " + code + ";error : " + error);
        ProgressUtils.dismiss();

        // The message names the device from the cached bond state, which removeBluetoothBond
        // checked for null before creating this callback. Either dialog button finishes the unbind
        // through BondRemovalDialogListener.
        FamilyDialogUtils.showBooleanConfirmDialog(presenter.context,
                presenter.context.getString(StringRes.ble_system_unbind_alert_title),
                presenter.context.getString(StringRes.ble_system_unbind_alert_new_message,
                        DevPanelMorePresenter.getBluetoothBondState(presenter).bluetoothName),
                presenter.context.getString(StringRes.ble_system_unbind_alert_confirm_title),
                presenter.context.getString(StringRes.cancel),
                new BondRemovalDialogListener(this));
    }

    @Override
    public void onSuccess() {
        ProgressUtils.dismiss();
        DeviceCacheHelper.remove(presenter.getDevId());
        presenter.handleUnbindResult(bleCapable);
    }

}
