package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Gets a device's log over the LAN. The device SDK's LAN channel is not part of this program, so
 * no device log comes this way: a request the user made is answered with none (type 0), which
 * leaves the panel's own log to upload.
 */
public class ObtainLogByLanPresenter extends BasePresenter {
    private final String devId;
    private INetworkCheck.INetworkCheckView view;

    public ObtainLogByLanPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        super(context);
        this.devId = intent.getStringExtra("devId");
        this.view = view;
    }

    public boolean isLocalOnline() {
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        return device != null && Boolean.TRUE.equals(device.getIsLocalOnline());
    }

    /** voluntary: the user asked for the log (else it is fetched ahead, for later). */
    public void isVoluntaryObtainDeviceLog(boolean voluntary) {
        if (voluntary && view != null) {
            view.onLogFileReady(null, 0);
        }
    }

    /** Nothing is being received over the LAN, so there is nothing to stop. */
    public void putStopReceiveOrder() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
