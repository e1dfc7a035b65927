/*
 * Implements the card-flow logic interface by forwarding every call to one IotCardPresenter, which
 * is created with the context passed to the constructor. The presenter is held for this object's
 * lifetime. queryRealNameAuth adapts the presenter's data callback to the interface's
 * authorization callback. onDestroy passes teardown on to the presenter, so callers should call it
 * when they finish with the object.
 */
package com.calverex.smart.sim.logic;

import android.content.Context;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.sim.api.listener.IAuthorizationResultCallback;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.sim.contract.IotCardContract;
import com.calverex.smart.sim.presenter.IotCardPresenter;

public class IotCardLogic implements IIotCardLogic {
    /**
     * The single presenter that every method delegates to.
     */
    private final IotCardContract.IIotCardPresenter cardPresenter;

    public IotCardLogic(Context context) {
        cardPresenter = new IotCardPresenter(context);
    }

    /**
     * 是否需要显示卡流程
     */
    @Override
    public boolean needShowCardFlow(String deviceId) {
        return cardPresenter.needShowCardFlow(deviceId);
    }

    @Override
    public void queryIotCardInfo(String devId, String epk, IThingDataCallback<IotCardInfoBean> resultCallback) {
        cardPresenter.queryIotCardInfo(devId, epk, resultCallback);
    }

    @Override
    public void queryRealNameAuth(String deviceId, IAuthorizationResultCallback resultCallback) {
        // A null callback still triggers the query so the presenter can refresh its state; only
        // the result notification is skipped.
        if (resultCallback == null) {
            cardPresenter.queryRealNameAuth(deviceId, null);
            return;
        }
        // The anonymous adapter forwards success and error unchanged from the presenter's
        // IThingDataCallback to the caller's IAuthorizationResultCallback.
        cardPresenter.queryRealNameAuth(deviceId, new IThingDataCallback<RealNameAuthBean>() {
            @Override
            public void onSuccess(RealNameAuthBean realNameAuthBean) {
                resultCallback.onSuccess(realNameAuthBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultCallback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void refreshRealNameAuth(String deviceId) {
        // Runs the same real-name query as queryRealNameAuth with a null callback. It is used only
        // for the side effect of refreshing the data.
        cardPresenter.queryRealNameAuth(deviceId, null);
    }

    @Override
    public boolean needRealNameAuth(String deviceId) {
        return cardPresenter.needRealNameAuth(deviceId);
    }

    /**
     * 更新设备状态为不需要显示卡流程
     */
    @Override
    public void disableCardFlow(String deviceId) {
        cardPresenter.disableCardFlow(deviceId);
    }

    @Override
    public void openRechargePage(String devId) {
        cardPresenter.openRechargePage(devId);
    }

    @Override
    public void onDestroy() {
        // Releases whatever the presenter holds. Calling methods after this relies on the
        // presenter tolerating use after destroy.
        cardPresenter.onDestroy();
    }
}
