package com.tuya.smart.panel.base.presenter;

import android.text.TextUtils;

import com.calverex.smart.sdk.api.IResultCallback;

import unnamed.StringRes;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * Result of a factory reset: on success it removes the system bond when one with a MAC is cached,
 * otherwise it reports the unbind result at once.
 */
public class FactoryResetCallback implements IResultCallback {
    public final FactoryResetConfirmListener callback;

    public FactoryResetCallback(FactoryResetConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String code, String error) {
        ProgressUtils.dismiss();
        NetworkErrorHandler.showError(callback.presenter.context, code,
                callback.presenter.context.getString(StringRes.ty_control_panel_factory_reset_fail));
    }

    @Override
    public void onSuccess() {
        ProgressUtils.dismiss();
        if (DevPanelMorePresenter.getBluetoothBondState(callback.presenter) != null
                && !TextUtils.isEmpty(DevPanelMorePresenter.getBluetoothBondState(callback.presenter).mac)) {
            callback.presenter.removeBluetoothBond();
        } else {
            // Unlike the other removal paths, this one does not clear the device cache.
            callback.presenter.handleUnbindResult(callback.bleCapable);
        }
    }
}
