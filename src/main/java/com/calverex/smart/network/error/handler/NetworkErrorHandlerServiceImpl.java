package com.calverex.smart.network.error.handler;

import android.content.Context;

import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;

/**
 * The network error service: the failed call's message goes to the user as NetworkErrorHandler's tip.
 */
public class NetworkErrorHandlerServiceImpl extends AbsNetworkErrorHandlerService {
    @Override
    public void showNetworkErrorTip(Context context, String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(context, errorCode, errorMsg);
    }
}
