package com.tuya.smart.panel.base.presenter;

import com.calverex.smart.sdk.api.IResultCallback;

import unnamed.StringRes;
import unnamed.ErrorDialogHelper;
import unnamed.LoadingDialogUtils;

/**
 * Result of a factory reset: on success it removes the system bond when one is cached, otherwise
 * it reports the unbind result at once.
 */
public class FactoryResetCallback implements IResultCallback {
    public final FactoryResetConfirmListener callback;

    public FactoryResetCallback(FactoryResetConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String code, String error) {
        LoadingDialogUtils.dismiss();
        ErrorDialogHelper.showError(callback.presenter.context, code,
                callback.presenter.context.getString(StringRes.ty_control_panel_factory_reset_fail));
    }

    @Override
    public void onSuccess() {
        LoadingDialogUtils.dismiss();
        if (DevPanelMorePresenter.getBluetoothBondState(callback.presenter) != null) {
            callback.presenter.removeBluetoothBond();
        } else {
            // Unlike the other removal paths, this one does not clear the device cache.
            callback.presenter.handleUnbindResult(callback.bleCapable);
        }
    }
}
