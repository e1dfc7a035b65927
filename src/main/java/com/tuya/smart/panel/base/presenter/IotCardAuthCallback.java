/*
 * First step of opening cellular management. It handles the real-name authorization query that
 * openCellularManage started after showing the loading dialog. With a non-empty ICCID it queries
 * the card information through IotCardInfoCallback, and the loading dialog stays up until that
 * answer. An empty ICCID or an error closes the dialog and shows a message.
 */
package com.tuya.smart.panel.base.presenter;

import android.text.TextUtils;

import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.tuya.smart.sim.api.listener.IAuthorizationResultCallback;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;

import unnamed.StringRes;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class IotCardAuthCallback implements IAuthorizationResultCallback {
    public final DevPanelMorePresenter presenter;
    public final IIotCardLogic logic;

    public IotCardAuthCallback(DevPanelMorePresenter presenter, IIotCardLogic logic) {
        this.presenter = presenter;
        this.logic = logic;
    }

    @Override
    public void onSuccess(RealNameAuthBean result) {
        // A null result dismisses the loading dialog and returns.
        if (result == null) {
            ProgressUtils.hideLoading();
            return;
        }

        if (TextUtils.isEmpty(result.getIccid())) {
            // The loading dialog is dismissed on this path.
            ProgressUtils.hideLoading();
            ToastUtil.showToast(presenter.context, presenter.context.getString(StringRes.ty_iot_card_iccid_not_found));
        } else {
            // The logic object given at construction is reused here, and IotCardInfoCallback reads
            // it back to open the recharge page.
            logic.queryCardInfo(presenter.devId, result.getIccid(), new IotCardInfoCallback(this));
        }
    }

    @Override
    public void onError(String code, String error) {
        ProgressUtils.hideLoading();
        NetworkErrorHandler.showError(presenter.context, code, error);
    }
}
