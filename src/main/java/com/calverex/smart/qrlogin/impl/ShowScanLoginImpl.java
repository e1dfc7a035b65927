package com.calverex.smart.qrlogin.impl;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.loginapi.ScanAuthService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.callback.ShowScanLoginCallback;

/**
 * The scanned QR sign-in service: keeps the caller's callback and opens the confirmation page
 * (route qrLogin), which reports to it.
 */
public class ShowScanLoginImpl extends ScanAuthService {

    private ShowScanLoginCallback callback;

    @Override
    public void showScanLogin(Activity activity, Bundle bundle, ShowScanLoginCallback callback) {
        this.callback = callback;
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "qrLogin", bundle));
    }

    @Override
    public ShowScanLoginCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(ShowScanLoginCallback callback) {
        this.callback = callback;
    }
}
