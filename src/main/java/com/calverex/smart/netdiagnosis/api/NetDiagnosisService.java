/*
 * Declares the network diagnosis service: a dialog that can lead to diagnosis, a direct jump to
 * it, a per-device check, and a query for whether a device supports that check.
 */
package com.calverex.smart.netdiagnosis.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class NetDiagnosisService extends MicroService {
    public abstract void showNetDiagnosisDialog(Context activity);

    public abstract void gotoNetDiagnosis(Context context);

    /** Opens a device's network check. */
    public abstract void gotoPanelNetDiagnosis(Context context, String devId);

    public abstract boolean isSupportDeviceNetworkCheck(String devId);

}
