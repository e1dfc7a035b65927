package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/**
 * An API call whose answer comes encrypted: it carries the et version "3" (AES-GCM), so that
 * Business decrypts a signed answer with the request's key.
 */
public class EncryptApiParams extends ThingApiParams {

    public EncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
        setEtVersion("3");
    }
}
