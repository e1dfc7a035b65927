package com.tuya.smart.panel.base.presenter;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sim.api.bean.IotCardInfoBean;

import unnamed.StringRes;
import unnamed.ToastUtils;
import unnamed.IotCardTracker;
import unnamed.LoadingDialogHelper;

/**
 * Final step of the cellular flow: dismisses the loading dialog in both cases and opens flow
 * management on success.
 */
public class IotCardInfoCallback implements ITuyaDataCallback<IotCardInfoBean> {
    public final IotCardAuthCallback callback;

    public IotCardInfoCallback(IotCardAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(IotCardInfoBean result) {
        LoadingDialogHelper.dismiss();
        if (callback.presenter.currentDeviceBean() != null) {
            IotCardTracker.track("1", callback.presenter.currentDeviceBean().getProductId());
        }
        callback.logic.openFlowManage(callback.presenter.devId);
    }

    @Override
    public void onError(String code, String error) {
        LoadingDialogHelper.dismiss();
        // Only the missing-card error shows a message; any other error is silent.
        if ("CARD_NOT_EXIST".equals(code)) {
            ToastUtils.showText(callback.presenter.context, callback.presenter.context.getString(StringRes.ty_iot_card_iccid_not_found));
        }
    }
}
