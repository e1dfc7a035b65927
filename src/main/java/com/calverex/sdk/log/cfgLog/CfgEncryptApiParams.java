package com.calverex.sdk.log.cfgLog;

import com.calverex.smart.android.base.EncryptApiParams;

/** The encrypted API call that the config log reports go out with. */
class CfgEncryptApiParams extends EncryptApiParams {

    CfgEncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
