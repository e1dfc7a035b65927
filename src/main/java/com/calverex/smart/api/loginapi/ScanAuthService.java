package com.calverex.smart.api.loginapi;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.callback.ShowScanLoginCallback;

/**
 * Opens the confirmation page of a scanned QR sign-in (the bundle's token and context_env) and
 * keeps the callback that hears its outcome until the page lets it go.
 */
public abstract class ScanAuthService extends MicroService {

    public abstract void showScanLogin(Activity activity, Bundle bundle, ShowScanLoginCallback callback);

    public abstract ShowScanLoginCallback getCallback();

    public abstract void setCallback(ShowScanLoginCallback callback);
}
