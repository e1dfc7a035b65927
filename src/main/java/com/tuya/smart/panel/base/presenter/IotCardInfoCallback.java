/*
 * Second step of opening cellular management, handling the card information query sent by
 * IotCardAuthCallback. Both outcomes close the loading dialog opened by openCellularManage.
 */
package com.tuya.smart.panel.base.presenter;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;

import unnamed.StringRes;
import com.calverex.smart.utils.ToastUtil;
import unnamed.IotCardTracker;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class IotCardInfoCallback implements ITuyaDataCallback<IotCardInfoBean> {
    public final IotCardAuthCallback callback;

    public IotCardInfoCallback(IotCardAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(IotCardInfoBean result) {
        ProgressUtils.hideLoading();
        // Tracker value "1" with the product id is sent only when a device bean is cached. The
        // recharge page opens either way.
        if (callback.presenter.currentDeviceBean() != null) {
            IotCardTracker.track("1", callback.presenter.currentDeviceBean().getProductId());
        }
        callback.logic.openRechargePage(callback.presenter.devId);
    }

    @Override
    public void onError(String code, String error) {
        ProgressUtils.hideLoading();
        // Only CARD_NOT_EXIST shows a message; other errors just close the dialog.
        if ("CARD_NOT_EXIST".equals(code)) {
            ToastUtil.showToast(callback.presenter.context, callback.presenter.context.getString(StringRes.ty_iot_card_iccid_not_found));
        }
    }
}
