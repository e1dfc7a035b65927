/*
 * Implements AvsLoginService by handing the context, product id, serial number, code challenge and
 * listener unchanged to the AvsLoginManager singleton.
 */
package com.tuya.smart.avs.login;

import android.content.Context;

import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;

import unnamed.AvsLoginManager;

public class AvsLoginServiceImpl extends AvsLoginService {

    @Override
    public void requestLogin(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener listener) {
        String logMessage = "avs login productId=" + productId + "  serialNumber=" + serialNumber + "  codeChallenge=" + codeChallenge;
        AvsLoginManager.INSTANCE.requestAvsLogin(context, productId, serialNumber, codeChallenge, listener);
    }
}
