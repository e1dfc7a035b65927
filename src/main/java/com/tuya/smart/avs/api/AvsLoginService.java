package com.tuya.smart.avs.api;

import android.content.Context;

import unnamed.BaseService;

public abstract class AvsLoginService extends BaseService {

    /**
     * Starts a login for one device; the outcome is reported through the listener.
     */
    public abstract void requestLogin(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener listener);
}
