package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/** The result of a navigation bar call: success or failure, then complete. */
public interface VoidCallBack {

    void onSuccess();

    void onFail();

    void complete();
}
