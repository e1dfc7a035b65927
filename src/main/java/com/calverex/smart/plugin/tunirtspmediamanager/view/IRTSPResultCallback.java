/*
 * Callback contract reporting either a successful layout value or an error code and message.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.view;

public interface IRTSPResultCallback {
    void onSuccess(int layout);

    void onError(String errCode, String errMsg);
}
