/*
 * Abstract microservice entry point for starting an AVS login whose outcome is reported through an
 * AvsLoginListener.
 */
package com.tuya.smart.avs.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AvsLoginService extends MicroService {

    public abstract void requestLogin(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener listener);
}
