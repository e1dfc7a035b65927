package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The service that tells the user of a failed cloud call (looked up by this class's name).
 */
public abstract class AbsNetworkErrorHandlerService extends MicroService {
    public abstract void showNetworkErrorTip(Context context, String errorCode, String errorMsg);
}
